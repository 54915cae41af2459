/*
 * Kind that returns a new TrayIconPanelImpl built on the default form, for the tray option type
 * that created this kind.
 */
package app.login;

import app.ui.widget.wrapper.FormHost;

public class TrayIconPanelFactory extends TrayIconPanel.TrayIconPanelKind {
	public final PanelFactory factory;

	public TrayIconPanelFactory(PanelFactory factory) {
		this.factory = factory;
	}

	@Override
	public TrayIconPanel.TrayIconPanelBase create(FormHost.FormContext form) {
		return new TrayIconPanel.TrayIconPanelImpl();
	}
}
