package app.cache.report;

import app.game.session.MatchSession;
import app.logging.Logs;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/**
 * Opens the info page of the game a "game://" link names, once the game is loaded.
 */
public class GameSelectResultHandler extends Callback.Base<MatchSession> {

	public final Dialogs.Progress loading;

	public GameSelectResultHandler(Dialogs.Progress loading) {
		this.loading = loading;
	}

	@Override
	public void onSuccess(MatchSession game) {
		loading.hide();
		GameInfoPage.createFromGame(game);
	}

	@Override
	public void onError(Exception error) {
		loading.hide();
		Logs.error("Error opening game link.", error);
		Dialogs.showError(error);
	}
}
