/*
 * Each create call returns a new ActionPresenter.DefaultModel as this factory's service context,
 * and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.ActionPresenter;
import app.ui.widget.wrapper.WrapperHost;

public class IndiaFactory extends ActionPresenter.Factory {


	public final ScreenPresenter host;

	public IndiaFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new ActionPresenter.DefaultModel();
	}
}
