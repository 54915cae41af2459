package app.cache.report;

import app.game.session.GameSession;
import app.logging.Logs;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/**
 * Opens the info page of the play a "play://" link names, once it is loaded.
 */
public class TurnStatusResultHandler extends Callback.Base<GameSession> {

	public final Dialogs.Progress loading;

	public TurnStatusResultHandler(Dialogs.Progress loading) {
		this.loading = loading;
	}

	@Override
	public void onSuccess(GameSession cluster) {
		loading.hide();
		GameInfoPage.createFromTournament(cluster);
	}

	@Override
	public void onError(Exception error) {
		loading.hide();
		Logs.error("Error opening play link.", error);
		Dialogs.showError(error);
	}
}
