package app.cache.report;

import app.cache.model.StatsKeyedValue;
import app.sync.bundle.StatsResult;
import app.refcount.RefCounted;
import app.layout.wrap.WeightedLinearLayout;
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

	public List<StatsKeyedValue> games = null;

	/**
	 * Releases each non-null handle once, then drops the list; a second call does nothing while
	 * games is null.
	 */
	public final synchronized void cancelGames()
	{
		if (games != null)
		{
			for (int i = 0; i < games.size(); i++)
			{
				StatsResult result = games.get(i).getResult();
				if (result.getHandle() != null)
					((RefCounted) result.getHandle()).release();
			}

			games = null;
		}
	}
	
	public WeightedLinearLayout gamesTimer = new AutoRefreshToggle(this,4);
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
