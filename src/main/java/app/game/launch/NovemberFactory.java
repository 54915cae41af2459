/*
 * Each create call returns a new ListPanel.ListPanelImpl as this panel type's service context, and
 * the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.alerts.ListPanel;
import app.ui.widget.wrapper.WrapperHost;

public class NovemberFactory extends ListPanel.ListPanelType {


	public final ScreenPresenter host;

	public NovemberFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new ListPanel.ListPanelImpl();
	}
}
