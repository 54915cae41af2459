/*
 * Turn filter callback for the lobby game list: it stores the chosen turn limit in the settings
 * and then reapplies the filters.
 */
package app.cache.report;

import app.game.context.GameContext;
import app.ui.menu2.Dropdown;

public class TurnSelectCallback implements Dropdown.Callback 
{
	public final LobbyGameListView.GameListPresenter presenter;
	public final GameContext navigator;
	public final boolean limit;
	
	public TurnSelectCallback(LobbyGameListView.GameListPresenter presenter, GameContext navigator,
			boolean limit) {
		this.presenter = presenter;
		this.navigator = navigator;
		this.limit = limit;
	}

	@Override
	public void onSelect() {
        // Index 0 stores -1, and index i stores i - 1, e.g. index 3 stores 2.
        if (presenter.turnFilter.getSelectedIndex() >= 1)
            navigator.getSettings().setJoinFilerTurn(limit, (long) (presenter.turnFilter.getSelectedIndex() - 1));
		else
			navigator.getSettings().setJoinFilerTurn(limit, -1L);
		presenter.applyFilters();
	}
}
