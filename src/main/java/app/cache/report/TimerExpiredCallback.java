/*
 * Duration filter callback for the lobby game list: it stores the chosen join time span in the
 * settings and then reapplies the filters.
 */
package app.cache.report;

import app.game.context.GameContext;
import app.ui.menu2.Dropdown;

public class TimerExpiredCallback implements Dropdown.Callback 
{
	public final LobbyGameListView.GameListPresenter presenter;
	public final GameContext navigator;
	public final boolean timeout;
	public final long[] timeouts;
	       
    public TimerExpiredCallback(LobbyGameListView.GameListPresenter presenter, GameContext navigator,
            boolean timeout, long[] timeouts) {
		this.presenter = presenter;
		this.navigator = navigator;
		this.timeout = timeout;
		this.timeouts = timeouts;
    }

    @Override
    public void onSelect() {
        // Index 0 stores -1, and index i stores timeouts[i - 1], e.g. index 2 uses timeouts[1], so
        // the array needs one entry for each item after the first.
        if (presenter.durationFilter.getSelectedIndex() >= 1)
            navigator.getSettings().setJoinFilerSpan(timeout, timeouts[presenter
                    .durationFilter.getSelectedIndex() - 1]);
        else
			navigator.getSettings().setJoinFilerSpan(timeout, -1);
		presenter.applyFilters();
	}
}
