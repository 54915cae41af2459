/*
 * Scene options that already hold the BoardHost and the lesson key, so load needs no asynchronous
 * step. It builds the GameScreen at once and reports it, or it reports any exception from the
 * constructor through onError.
 */
package app.maps.load;

import ai.runner.ui.GameScreen;
import ai.runner.ui.SceneBase;
import app.ai.control.BoardHost;
import app.game.launch.GameState;
import app.render.task.Callback;
import app.tutor.model.Lesson;

public final class MapEntryLoader extends SceneBase.SceneOptions {
	public BoardHost mapInfo;
	public Lesson.LessonKey mapSource;

	public MapEntryLoader(BoardHost mapInfo,
			Lesson.LessonKey mapSource) {
		this.mapInfo = mapInfo;
		this.mapSource = mapSource;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void load(Callback<GameState> callback) {
		try {
			GameScreen mapScreen = new GameScreen(mapInfo, mapSource);
			callback.onSuccess(mapScreen);
		} catch (Exception e) {
			callback.onError(e);
		}
	}
}
