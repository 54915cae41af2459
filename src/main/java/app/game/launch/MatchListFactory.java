/*
 * Each create call returns a new MatchListScreen.MatchListView as this type provider's service
 * context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.MatchListScreen;
import app.ui.widget.wrapper.WrapperHost;

public class MatchListFactory extends MatchListScreen.MatchListTypeProvider {


	public final ScreenPresenter host;

	public MatchListFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new MatchListScreen.MatchListView();
	}
}
