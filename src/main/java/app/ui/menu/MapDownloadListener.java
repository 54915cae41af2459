package app.ui.menu;

import ai.runner.ui.NationEditorPanel;
import app.bundle.download.ui.BundleList;
import app.pack.digest.PackDigest;

/**
 * Opens the map editor for a bundle chosen in the map download list.
 */
public class MapDownloadListener implements BundleList.BundleListCallback {

	public final MapDownloadMenu menu;

	public MapDownloadListener(MapDownloadMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onLoaded(PackDigest pack) {
		// Opens the editor for the loaded bundle with this menu as its owner.
		NationEditorPanel.openEditor(menu, pack.getDigest());
	}

}
