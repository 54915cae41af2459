/*
 * Install listener for the bundle list. Each install result is wrapped in a LoadingTask and passed
 * to Loader.whenReady. The task keeps this handler, so its listener receives the loaded game.
 */
package app.ui.menu;

import app.bundle.download.ui.BundleListPresenter;
import app.id.Count;
import app.loader2.Loader;
import app.pack.digest.PackDigest;

public final class ScenarioLookupHandler
implements BundleListPresenter.InstallListener {
    public final MapDownloadsScreen.MapDownloadsListener listener;

    public ScenarioLookupHandler(MapDownloadsScreen.MapDownloadsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInstallResult(PackDigest result, Count level) {
        Loader.whenReady(new LoadingTask(this, result, level));
    }
}
