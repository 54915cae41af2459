/*
 * Each create call returns a new ScheduledEventsScreen.ScheduledEventsContent as this factory's
 * service context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.ScheduledEventsScreen;
import app.ui.widget.wrapper.WrapperHost;

public class XrayFactory extends ScheduledEventsScreen.ScheduledEventsFactory {


	public final ScreenPresenter host;

	public XrayFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new ScheduledEventsScreen.ScheduledEventsContent();
	}
}
