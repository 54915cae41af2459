/*
 * Each create call returns a new ListPresenter.DefaultModel as the service context, and the
 * constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.ListPresenter;
import app.ui.widget.wrapper.WrapperHost;

public class GolfFactory extends ListPresenter.Factory {


	public final ScreenPresenter host;

	public GolfFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new ListPresenter.DefaultModel();
	}
}
