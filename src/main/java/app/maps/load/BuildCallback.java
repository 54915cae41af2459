/*
 * Runs after MapBuildRequest reads the session file. It loads the module for the session state's
 * rule set and passes a HandleCallback that builds the screen. Errors go to the outer callback,
 * including errors thrown while starting that load.
 */
package app.maps.load;

import app.bundle.load.BundleLoader;
import app.core.AppRuntime;
import app.game.save.GameSession;
import app.render.task.Callback;

public class BuildCallback extends Callback<GameSession> {
	public final MapBuildRequest owner;
	public final Callback callback;

	public BuildCallback(MapBuildRequest owner, Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onProgress(float progress) {
		callback.onProgress(0F + progress * .5F);
	}

	@Override
	public void onSuccess(GameSession entry) {
		try {
			BundleLoader.getInstance().loadModule(new HandleCallback(this, entry),
					AppRuntime.getInstance().getServiceConfig().getPackSource(entry.getState().getRuleSet()));
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void onError(Exception ex) {
		callback.onError(ex);
	}
}
