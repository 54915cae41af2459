/*
 * Each create call returns a new NewGamePage.NewGameForm as this page factory's service context,
 * and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.schedule.NewGamePage;
import app.ui.widget.wrapper.WrapperHost;

public class NewGamePageFactory extends NewGamePage.NewGameFactoryBase {


	public final ScreenPresenter host;

	public NewGamePageFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new NewGamePage.NewGameForm();
	}
}
