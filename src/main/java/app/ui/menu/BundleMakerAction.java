package app.ui.menu;

import ai.runner.ui.NationEditorPanel;
import app.bundle.download.ui.EditorMenu;

/**
 * Opens a new nation editor panel from the customize menu
 * when the bundle maker action fires.
 */
public class BundleMakerAction implements EditorMenu.ActionListener {

	public final CustomizeMenu menu;

	public BundleMakerAction(CustomizeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAction() {
		NationEditorPanel.openNewEditor(menu);
	}

}
