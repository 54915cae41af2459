/*
 * Each create call returns a new EntryListPanel.EntryListPanelImpl as this panel type's service
 * context, and the constructor only keeps the presenter in host.
 */
package app.game.launch;

import app.ui.alerts.EntryListPanel;
import app.ui.widget.wrapper.WrapperHost;

public class KiloFactory extends EntryListPanel.EntryListPanelType {


	public final ScreenPresenter host;

	public KiloFactory(ScreenPresenter host) {
		this.host = host;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {
		return new EntryListPanel.EntryListPanelImpl();
	}
}
