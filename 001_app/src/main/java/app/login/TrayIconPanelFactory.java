package app.login;

import app.ui.widget.wrapper.FormHost;

/**
 * Kind for the tray icon panel type.
 */
public class TrayIconPanelFactory extends TrayIconPanel.TrayIconPanelKind {
	public final TrayIconPanelTypeFactory factory;

	public TrayIconPanelFactory(TrayIconPanelTypeFactory factory) {
		this.factory = factory;
	}

	@Override
	public TrayIconPanel.TrayIconPanelBase createContext(FormHost.FormContext form) {
		// The form argument is ignored; the default form is used.
		return new TrayIconPanel.TrayIconPanelImpl();
	}
}
