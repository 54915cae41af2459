package app.cache.report;

import app.ui.menu2.TextEditor;

/**
 * Listener of the lobby list's search field: every typed character or key reapplies the filters,
 * so the list follows the search text as it is typed.
 */
public class RefreshTask extends TextEditor.EditAdapter {
	public final LobbyGameListView.GameListPresenter presenter;

	public RefreshTask(LobbyGameListView.GameListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onAction() {
		LobbyGameListView.GameListPresenter.applyFilters(presenter);
	}
}
