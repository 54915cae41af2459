/*
 * Delayed worker that, once ready, asks BundleLoader to load the scenario of its category from the
 * pack source configured for its pack id; MapLoadCallback receives the result and updates the
 * screen.
 */
package app.ui.menu;

import app.core.AppRuntime;
import app.render.task.DelayedWorker;
import app.bundle.download.PackId;
import app.id.Count;
import app.bundle.load.BundleLoader;

/**
 * Loads map
 */
public class LoadMapTask extends DelayedWorker {

	public final GameSetupScreen screen;
	public final PackId packId;
	public final Count category;

	public LoadMapTask(final GameSetupScreen screen, final PackId packId, final Count category) {
		this.screen = screen;
		this.packId = packId;
		this.category = category;
	}

	@Override
	public void onReady() {
		BundleLoader.getInstance().loadBundleScenario(new MapLoadCallback(this), AppRuntime.getInstance().getServiceConfig().getPackSource(this.packId), this.category);
	}
}
