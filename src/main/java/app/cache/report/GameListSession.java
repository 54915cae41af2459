/*
 * Session that holds a list of loaded game entries and a toggle whose text label is nested inside
 * it; the toggle is the delegate view. The toggle's state is written into loaded, and switching it
 * off calls cancelGames. That call releases each entry's ref-counted picture and drops the list.
 */
package app.cache.report;

import app.sync.bundle.BundleEntry;
import app.sync.bundle.Bundle2;
import app.refcount.RefCounted;
import app.ui.widgets.ToggleWidget;
import app.ui.container.Widget;
import app.ui.menu2.TextLabel;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;

import java.util.List;

public class GameListSession extends ActionTypeBase
{
	public boolean loaded = false;

	public static boolean setLoaded(GameListSession session, boolean value)
	{
		session.loaded = value;
		return value;
	}

	public static boolean isLoaded(GameListSession session)
	{
		return session.loaded;
	}

	public static void cancelLoad(GameListSession session)
	{
		session.cancelGames();
	}

	public List<BundleEntry> games = null;

	/**
	 * Synchronized so that the release loop and the nulling of games happen as one step. A null
	 * list means there is nothing to release, and entries without a picture are skipped.
	 */
	public final synchronized void cancelGames()
	{
		if (games != null)
		{
			for (int i = 0; i < games.size(); i++)
			{
				Bundle2 result = games.get(i).getBundle();
				if (result.getPicture() != null)
					((RefCounted) result.getPicture()).release();
			}

			games = null;
		}
	}
	
	/**
	 * These initializers run after super(context) and before the constructor body, so getContext()
	 * is usable here and both widgets exist when the body nests the label.
	 */
	public ToggleWidget gamesTimer = new AutoRefreshToggle(this,4);
	public Widget gamesState = new TextLabel(getContext().createIconView());

	public GameListSession()
	{
		this(WrapperFactory.defaultContext);
	}
	
	public GameListSession(FormContext context)
	{
		super(context);
		gamesTimer.setChild(gamesState);
	}
	
	public Widget getDelegate()
	{
		return gamesTimer;
	}
}
