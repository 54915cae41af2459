/*
 * Callback for the scenario that MapInstaller requested. It builds the GameSession through
 * resolveMap, then loads the module from the drawn pack's source with a TileCallback. The field
 * mapId holds the PackId drawn in load.
 */
package app.maps.load;

import app.brush.shape.Scenario2;
import app.bundle.download.PackId;
import app.bundle.load.BundleLoader;
import app.core.AppRuntime;
import app.game.save.GameSession;
import app.render.task.Callback;

public class ResolveCallback extends Callback<Scenario2> {
	public final MapInstaller owner;
	public final Callback callback;
	public final PackId mapId;

	public ResolveCallback(MapInstaller owner, Callback callback, PackId mapId) {
		this.owner = owner;
		this.callback = callback;
		this.mapId = mapId;
	}

	@Override
	public void onProgress(float progress) {
		// This stage reports from 0.1 to 0.55 and TileCallback continues from 0.55, so 0.5 here
		// shows as 0.1 + 0.225 = 0.325.
		callback.onProgress(0.1F + progress * 0.45F);
	}

	@Override
	public void onSuccess(Scenario2 scenario) {
		try {
			GameSession entry = MapInstaller.resolveMap(owner, scenario);
			BundleLoader.getInstance().loadModule(new TileCallback(this, entry),
					AppRuntime.getInstance().getServiceConfig().getPackSource(mapId));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}
}
