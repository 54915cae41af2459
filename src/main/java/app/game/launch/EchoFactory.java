/*
 * Each create call returns a new PanelPresenter.PanelState as this panel type's service context,
 * and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.chat.discussion.ui.PanelPresenter;
import app.ui.widget.wrapper.WrapperHost;

public class EchoFactory extends PanelPresenter.PanelFactory {


	public final ScreenPresenter host;

	public EchoFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new PanelPresenter.PanelState();
	}
}
