/*
 * Read model of a downloadable pack: a descriptor with name, author and revision, an optional
 * location, and assets reached by index or by value. Descriptor, location and assets each carry an
 * icon that PackDigest replaces with a Sound2 release guard, which PackFile later reads back.
 * AbstractPack supplies the derived members: whether a location exists, asset lookup, an id taken
 * from the descriptor name and a locale-formatted toString.
 */
package app.pack.digest;

import app.account.status.User;
import app.bundle.download.DownloadItem;
import app.bundle.download.PackId;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.film.Sound2;
import app.id.Count;
import app.id.Identifiable;
import app.id.Level;
import app.locale.AppLocale;
import app.number.ref.NumberRef;
import app.phone.util.PhoneNumberFacade;
import app.version.SemanticVersion;

public interface Pack extends Identifiable<PackId>, DownloadItem
	{
	@Override
	String getDescription();

	@Override
	DateFormatter getSecondaryImage();

	@Override
	DateFormatter getPrimaryImage();

	@Override
	SemanticVersion getSettings();

	Location getPath();

	boolean hasPath();

	Descriptor getMeta();

	/**
	 * Valid indexes run from 0 to getCount() - 1, the range findAsset walks.
	 */
	Asset assetAt(int index);

	Asset findAsset(Count id);

	Level getSize();

	int getCount();

	@Override
	PackId getPackId();

	/**
	 * The pack's upload details (BundleUploadCallback): its descriptor's author; no pack keeps a
	 * tag or a gold price, so those are null and 0.
	 */
	default Info getInfo()
		{
		return new Info(getMeta().getAuthor(), null, 0);
		}

	public static final class Info
		{
		public final User author;
		public final String tag;
		public final int gold;

		public Info(final User author, final String tag, final int gold)
			{
			this.author = author;
			this.tag = tag;
			this.gold = gold;
			}

		public User getAuthor()
			{
			return author;
			}

		public String getTag()
			{
			return tag;
			}

		public int getGold()
			{
			return gold;
			}
		}

	public static interface Location extends NumberRef
		{
		/**
		 * Used as the id under which PackFile reads the location's icon.
		 */
		public static final Count ROOT = Count.NONE;

		Picture getIcon();

		void setIcon(Sound2 p_sound);

		String getLabel();

		String getName();

		String getDescription();

		PackId getPackRef();
		}

	public static interface Descriptor extends NumberRef
		{
		/**
		 * Null; PackFile treats an id equal to it as selecting the descriptor's icon.
		 */
		public static final Count UNSET = null;

		Picture getIcon();

		void setIcon(Sound2 p_sound);

		String getLabel();

		String getName();

		String getDescription();

		User getAuthor();

		int getRevision();
		}

	public static interface Asset extends NumberRef
		{
		public static final Count FIRST = Count.ONE;
		public static final Count SECOND = Count.TWO;

		Picture getIcon();

		void setIcon(Sound2 p_sound);

		String getLabel();

		String getName();

		String getDescription();

		boolean isLocked();
		}

	public static abstract class AbstractPack implements Pack
		{
		@Override
		public final boolean hasPath()
			{
			return this.getPath() != null;
			}

		@Override
		public final Asset findAsset(final Count p_id)
			{
			for (int i = 0; i < this.getCount(); i++)
				{
				final Asset t = this.assetAt(i);
				// A null id matches the first asset whose value is null; otherwise equals is used,
				// and the first match in index order wins.
				if (p_id == null ? t.getValue() == null : p_id.equals(t.getValue()))
					{
					return t;
					}
				}
			return null;
			}

		@Override
		public final String getId()
			{
			// The id is the descriptor's name, not getPackId.
			return this.getMeta().getName();
			}

		@Override
		public final String toString()
			{
			// Formats with the default locale; describe takes an explicit one.
			return this.describe(AppLocale.getDefault());
			}

		public final String describe(final AppLocale p_context)
			{
			return PhoneNumberFacade.formatFor(p_context, this.getId());
			}
		}
	}
