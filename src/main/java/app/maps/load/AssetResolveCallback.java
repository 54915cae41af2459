/*
 * First stage of the tutorial load. When the scenario arrives, TutorialRequest builds the
 * GameSession, and then the module loads from the pack source picked for the lesson key, with an
 * AssetCallback that finishes the screen.
 */
package app.maps.load;

import app.brush.shape.Scenario2;
import app.bundle.load.BundleLoader;
import app.core.AppRuntime;
import app.game.save.GameSession;
import app.render.task.Callback;

public class AssetResolveCallback extends Callback<Scenario2> {
	public final TutorialRequest owner;
	public final Callback callback;

	public AssetResolveCallback(TutorialRequest owner, Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onProgress(float progress) {
		// This stage covers the lower half of the outer progress and AssetCallback covers the
		// upper half, so 1.0 here shows as 0.5.
		callback.onProgress(0F + progress * .5F);
	}

	@Override
	public void onSuccess(Scenario2 scenario) {
		try {
			GameSession entry = TutorialRequest.createTutorialFor(owner, scenario);
			BundleLoader.getInstance().loadModule(new AssetCallback(this, entry),
					AppRuntime.getInstance().getServiceConfig().getPackSource(AppRuntime.getInstance().getSettingsSync()
							.pickStore(TutorialRequest.getSource(owner))));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}
}
