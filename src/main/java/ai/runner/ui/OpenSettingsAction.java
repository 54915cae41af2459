/*
 * On click, makes a new BundleSetupWindow for the host's map the active panel of the cached layout
 * panel.
 */
package ai.runner.ui;

import app.nation.editor.config.BundleSetupWindow;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class OpenSettingsAction extends Button.ClickAdapter {
	public final BundleEditor host;

	public OpenSettingsAction(BundleEditor host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		LayoutFactory.getCachedPanel().setActivePanel(new BundleSetupWindow(BundleEditor.getMap(host)));
	}
}
