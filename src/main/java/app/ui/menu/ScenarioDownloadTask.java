/*
 * Delayed worker for MapGenScreen. When ready, it asks the BundleLoader to generate from the pack
 * source that the service config returns for the held pack id. The result goes to a
 * ScenarioLoadCallback.
 */
package app.ui.menu;

import app.core.AppRuntime;
import app.bundle.download.PackId;
import app.bundle.load.BundleLoader;
import app.render.task.DelayedWorker;

public class ScenarioDownloadTask
extends DelayedWorker {
    public final MapGenScreen owner;
    public final PackId settings;

    public ScenarioDownloadTask(MapGenScreen owner, PackId settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public void onReady() {
        BundleLoader.getInstance().loadBundleGenerate(new ScenarioLoadCallback(this), AppRuntime.getInstance().getServiceConfig().getPackSource(this.settings));
    }

}
