/*
 * Finishes the MapBuildRequest load. The WorldState from the module, the GameSession read from
 * file and the request's builder file form an AiController. Its GameScreen, with a null second
 * argument, goes to the outer callback held by BuildCallback.
 */
package app.maps.load;

import ai.runner.ui.GameScreen;
import app.ai.control.AiController;
import app.brush.shape.WorldState;
import app.game.save.GameSession;
import app.render.task.Callback;

public class HandleCallback extends Callback<WorldState> {
	public final BuildCallback owner;
	public final GameSession callback;

	public HandleCallback(BuildCallback owner, GameSession callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onProgress(float progress) {
		// This stage covers the second half of the progress, so 0.5 here reports 0.75.
		owner.callback.onProgress(.5F + progress * .5F);
	}

	@Override
	public void onSuccess(WorldState scenario) {
		try {
			GameScreen mapScreen = new GameScreen(new AiController(scenario,
					callback, MapBuildRequest
					.getBuilder(owner.owner)), null);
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
