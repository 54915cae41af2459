/*
 * On click, makes a new MapSetupWindow for the host's map the active panel of the cached layout
 * panel.
 */
package ai.runner.ui;

import app.nation.editor.config.MapSetupWindow;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class OpenHelpAction extends Button.ClickAdapter {
	public final BundleEditor host;

	public OpenHelpAction(BundleEditor host) {
		this.host = host;
	}

	@Override
	public void onClick() {
		LayoutFactory.getCachedPanel().setActivePanel(new MapSetupWindow(BundleEditor.getMap(host)));
	}
}
