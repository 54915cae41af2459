/*
 * Final step of the MapInstaller load. The WorldState from the module, the GameSession from
 * buildMap and the saved file found by that session's state id make an AiController, and its
 * GameScreen goes to the outer callback held by ResolveCallback.
 */
package app.maps.load;

import ai.runner.ui.GameScreen;
import app.ai.control.AiController;
import app.brush.shape.WorldState;
import app.game.save.GameSession;
import app.loader.TextureDescriptor;
import app.render.task.Callback;

public class TileCallback extends Callback<WorldState> {
	public final ResolveCallback owner;
	public final GameSession callback;

	public TileCallback(ResolveCallback owner, GameSession callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onProgress(float progress) {
		// This stage covers 0.55 to 1.0, so 0.5 here reports 0.775.
		owner.callback.onProgress(0.55F + progress * 0.45F);
	}

	@Override
	public void onSuccess(WorldState scenario) {
		try {
			GameScreen mapScreen =
					new GameScreen(new AiController(scenario, callback, TextureDescriptor.getInstance()
							.findSavedFile(callback.getState().id())),
							null);
			owner.callback.onSuccess(mapScreen);
		} catch (Exception e) {
			owner.callback.onError(e);
		}
	}

	@Override
	public void onError(Exception e) {
		owner.callback.onError(e);
	}
}
