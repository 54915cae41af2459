package app.ui.menu;

import ai.runner.ui.NationEditorPanel;
import app.bundle.download.ui.BundleListPresenter;
import app.pack.digest.PackDigest;

/**
 * Opens the map editor for a bundle chosen in the map download list.
 */
public class MapDownloadListener implements BundleListPresenter.ClickListener {

	public final MapDownloadMenu menu;

	public MapDownloadListener(MapDownloadMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(PackDigest pack) {
		// Opens the editor for the loaded bundle with this menu as its owner.
		NationEditorPanel.openEditor(menu, pack.getDigest());
	}

}
