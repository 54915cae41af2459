/*
 * Each create call returns a new ScheduleScreen.ScheduleScreenImpl as this provider's service
 * context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.ScheduleScreen;
import app.ui.widget.wrapper.WrapperHost;

public class ZuluFactory extends ScheduleScreen.ScheduleScreenProvider {


	public final ScreenPresenter host;

	public ZuluFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new ScheduleScreen.ScheduleScreenImpl();
	}
}
