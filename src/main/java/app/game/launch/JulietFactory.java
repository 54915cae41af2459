/*
 * Each create call returns a new QuickGameScreen.Content as this screen factory's service context,
 * and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.QuickGameScreen;
import app.ui.widget.wrapper.WrapperHost;

public class JulietFactory extends QuickGameScreen.ScreenFactory {


	public final ScreenPresenter host;

	public JulietFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new QuickGameScreen.Content();
	}
}
