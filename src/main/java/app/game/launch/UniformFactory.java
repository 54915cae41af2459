/*
 * Each create call returns a new MatchmakingScreen.MatchmakingView as this type provider's service
 * context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.MatchmakingScreen;
import app.ui.widget.wrapper.WrapperHost;

public class UniformFactory extends MatchmakingScreen.MatchmakingTypeProvider {


	public final ScreenPresenter host;

	public UniformFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new MatchmakingScreen.MatchmakingView();
	}
}
