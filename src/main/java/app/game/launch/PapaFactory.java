/*
 * Each create call returns a new ActionPanel.ActionPanelImpl as this panel type's service context,
 * and the presenter is only kept in host.
 */
package app.game.launch;

import app.ui.alerts.ActionPanel;
import app.ui.widget.wrapper.WrapperHost;

public class PapaFactory extends ActionPanel.ActionPanelType {


	public final ScreenPresenter host;

	public PapaFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new ActionPanel.ActionPanelImpl();
	}
}
