/*
 * Each create call returns a new PoolMatchmakingPresenter.PoolPresenterImpl as this provider's
 * service context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.PoolMatchmakingPresenter;
import app.ui.widget.wrapper.WrapperHost;

public class RomeoFactory extends PoolMatchmakingPresenter.PoolPresenterProvider {


	public final ScreenPresenter host;

	public RomeoFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new PoolMatchmakingPresenter.PoolPresenterImpl();
	}
}
