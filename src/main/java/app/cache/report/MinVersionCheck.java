package app.cache.report;

import app.ui.container.ContainerView;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layouts.LayoutFactory;

/**
 * Layout condition of the lobby list's filter row: the filters split into two columns once the
 * root view is at least 800 wide, the threshold the other screens switch their panels at.
 */
public class MinVersionCheck implements SplitFlowLayout.LayoutCondition {
	public final LobbyGameListView.GameListPresenter owner;

	public MinVersionCheck(LobbyGameListView.GameListPresenter owner) {
		this.owner = owner;
	}

	@Override
	public boolean test(SplitFlowLayout layout) {
		return ((ContainerView) LayoutFactory.getCachedPanel()).getW() >= 800;
	}
}
