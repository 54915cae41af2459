/*
 * Keeps two parallel sets of store id, map count and edit count, called primary and secondary. The
 * pick methods return one field from one set, chosen by a lesson key's index, and subclasses
 * supply startLoad. loadMaps reads the "cnf_mode.pref" file of the current app context through
 * Settings2.load. It hands a ModeLoadCallback the caller's callback, the source and a new holder,
 * and returns that same holder. The static setters assign one field of the given source and return
 * the value, so they can be used inside an expression.
 */
package app.map.download;

import app.bundle.download.PackId;
import app.cache.Settings2;
import app.id.Count;
import app.loader2.Loader2;
import app.nav.AppContext;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.tutor.model.Lesson.LessonKey;

public abstract class AbstractMapSource implements ScreenHandle
{
	public PackId primaryStore;
	public Count primaryMap;
	public Count primaryEdit;

	public PackId secondaryStore;
	public Count secondaryMap;
	public Count secondaryEdit;

	public abstract void startLoad (Settings2 settings);



	/**
	 * Empty because the base class holds nothing of its own to release.
	 */
	@Override
	public void dispose ()
	{

	}


	// Index 1 selects the primary set, any other index the secondary one.
	public Count pickEdit (LessonKey key)
	{
		if (key.getIndex () == 1)
		{
			return primaryEdit;
		}


		return secondaryEdit;
	}


	/**
	 * Follows the same index rule as pickEdit. A set whose fields were never assigned yields null,
	 * the Java default for these fields.
	 */
	public PackId pickStore (LessonKey key)
	{
		if (key.getIndex () == 1)
		{
			return primaryStore;
		}


		return secondaryStore;
	}


	public Count pickMap (LessonKey key)
	{
		if (key.getIndex () == 1)
		{
			return primaryMap;
		}


		return secondaryMap;
	}


	public static <E extends AbstractMapSource> Loader2.Holder<E> loadMaps (Callback<E> callback, AbstractMapSource source)
	{
		Loader2.Holder<E> holder;
		StorageFile modeFile;
		holder = new Loader2.Holder<E> ();
		modeFile = AppContext.current ().getFile ("cnf_mode.pref", true);
		Settings2.load (new ModeLoadCallback (callback, source, holder), modeFile);
		return holder;
	}


	public static PackId setSecondaryStore (AbstractMapSource source, PackId value)
	{
		source.secondaryStore = value;
		return value;
	}


	public static Count setSecondaryMap (AbstractMapSource source, Count value)
	{
		source.secondaryMap = value;
		return value;
	}


	public static Count setSecondaryEdit (AbstractMapSource source, Count value)
	{
		source.secondaryEdit = value;
		return value;
	}


	public static PackId setPrimaryStore (AbstractMapSource source, PackId value)
	{
		source.primaryStore = value;
		return value;
	}


	public static Count setPrimaryMap (AbstractMapSource source, Count value)
	{
		source.primaryMap = value;
		return value;
	}


	public static Count setPrimaryEdit (AbstractMapSource source, Count value)
	{
		source.primaryEdit = value;
		return value;
	}
}
