/*
 * Toggle that writes its state into the owning GameListSession's loaded flag and, when switched
 * off, releases that session's loaded game list.
 */
package app.cache.report;

import app.ui.widgets.ToggleWidget;

public class AutoRefreshToggle extends ToggleWidget
{
	public final GameListSession owner;

	public AutoRefreshToggle(GameListSession session, int i)
	{
		super(i);
		this.owner = session;
	}

	@Override
	public void onToggled(boolean loaded)
	{
		super.onToggled(loaded);
		GameListSession.setLoaded(owner,loaded);

		if (!GameListSession.isLoaded(owner))
			GameListSession.cancelLoad(owner);
	}
}
