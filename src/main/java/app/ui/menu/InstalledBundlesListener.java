package app.ui.menu;

import ai.runner.ui.NationEditorPanel;
import app.bundle.download.ui.BundleListPresenter;
import app.pack.digest.PackDigest;

/**
 * Opens the map editor for the selected installed bundle when its
 * digest is clicked in the installed bundles list.
 */
public class InstalledBundlesListener implements BundleListPresenter.ClickListener {

	public final CustomizeMenu menu;

	public InstalledBundlesListener(CustomizeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(PackDigest pack) {
		// Opens the editor with this menu as its owner.
		NationEditorPanel.openEditor(menu, pack.getDigest());
	}

}
