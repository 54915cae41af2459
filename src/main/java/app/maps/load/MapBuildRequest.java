/*
 * Scene options that start a game from a stored session file. load reads the file into a
 * GameSession, BuildCallback loads the module for its rule set, and HandleCallback builds the
 * screen using builder again for the AiController.
 */
package app.maps.load;

import app.loader.TextureDescriptor;
import app.render.task.Callback;
import app.storage.StorageFile;
import ai.runner.ui.SceneBase;
import app.game.launch.GameState;

public final class MapBuildRequest extends SceneBase.SceneOptions {
	public StorageFile builder;

	public MapBuildRequest(StorageFile builder) {
		this.builder = builder;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	public static StorageFile getBuilder(MapBuildRequest owner) {
		return owner.builder;
	}

	@Override
	public void load(Callback<GameState> callback) {
		TextureDescriptor.getInstance().readSessionFile(new BuildCallback(this, callback),
				builder);
	}
}
