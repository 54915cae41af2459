package app.ui.menu;

import ai.runner.ui.NationEditorPanel;
import app.bundle.download.ui.EditorMenu;

/**
 * Disposes the nation editor panel for the customize menu
 * when the bundle maker action fires.
 */
public class BundleMakerAction implements EditorMenu.ActionListener {

	public final CustomizeMenu menu;

	public BundleMakerAction(CustomizeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAction() {
		// Disposes the editor panel tied to this menu instead of opening one.
		NationEditorPanel.dispose(menu);
	}

}
