/*
 * Finishes the tutorial load. The loaded WorldState, the GameSession built earlier and the saved
 * file found by that session's state id go into an AiController, and its GameScreen is passed to
 * the outer callback reached through owner.
 */
package app.maps.load;

import ai.runner.ui.GameScreen;
import app.ai.control.AiController;
import app.brush.shape.WorldState;
import app.game.save.GameSession;
import app.loader.TextureDescriptor;
import app.render.task.Callback;

public class AssetCallback extends Callback<WorldState> {
	public final AssetResolveCallback owner;
	public final GameSession callback;

	public AssetCallback(AssetResolveCallback owner, GameSession callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onProgress(float progress) {
		// This stage reports in the upper half of the outer progress, so 0.4 here shows as 0.5 +
		// 0.2 = 0.7.
		owner.callback.onProgress(.5F + progress * .5F);
	}

	@Override
	public void onSuccess(WorldState scenario) {
		try {
			GameScreen mapScreen = new GameScreen(new AiController(scenario,
					callback, TextureDescriptor.getInstance()
					.findSavedFile(callback.getState().id())), TutorialRequest.getSource(owner.owner));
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
