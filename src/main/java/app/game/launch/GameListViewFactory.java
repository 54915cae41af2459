/*
 * Each create call turns a WrapperCache into a new GameListView.GameListViewImpl wrapper, and the
 * constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.credits.GameListView;
import app.ui.widget.wrapper.WrapperHost;

public class GameListViewFactory extends GameListView.GameListFactory {


	public final ScreenPresenter host;

	public GameListViewFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.Wrapper create(WrapperHost.WrapperCache account) {
		return new GameListView.GameListViewImpl();
	}
}
