/*
 * Each create call turns a WrapperCache into a new GameItemView.GameItemViewImpl wrapper, and the
 * constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.credits.GameItemView;
import app.ui.widget.wrapper.WrapperHost;

public class YankeeFactory extends GameItemView.GameItemFactory {


	public final ScreenPresenter host;

	public YankeeFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.Wrapper create(WrapperHost.WrapperCache account) {
		return new GameItemView.GameItemViewImpl();
	}
}
