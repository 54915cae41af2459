/*
 * Each create call returns a new SessionPresenter.SessionPresenterImpl as this factory's service
 * context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.SessionPresenter;
import app.ui.widget.wrapper.WrapperHost;

public class SessionPresenterViewFactory extends SessionPresenter.SessionPresenterFactory {


	public final ScreenPresenter host;

	public SessionPresenterViewFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new SessionPresenter.SessionPresenterImpl();
	}
}
