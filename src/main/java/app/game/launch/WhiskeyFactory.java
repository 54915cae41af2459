/*
 * Each create call returns a new PlayerListPresenter.PlayerListPresenterImpl as this factory's
 * service context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.PlayerListPresenter;
import app.ui.widget.wrapper.WrapperHost;

public class WhiskeyFactory extends PlayerListPresenter.PlayerListPresenterFactory {


	public final ScreenPresenter host;

	public WhiskeyFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new PlayerListPresenter.PlayerListPresenterImpl();
	}
}
