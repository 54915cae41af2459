package app.cache.report;

import app.game.session.GameSession;
import app.game.launch.GameLauncher;
import app.game.model.Page;
import app.logging.Logs;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/**
 * Opens the info page of the play a "play://" link names, once it is loaded.
 */
public class TurnStatusResultHandler extends Callback.Base<GameSession> implements GameInfoPage.GameSelectionListener {

	public final Dialogs.Progress loading;
	public GameSession cluster;

	public TurnStatusResultHandler(Dialogs.Progress loading) {
		this.loading = loading;
	}

	@Override
	public void onSuccess(GameSession cluster) {
		loading.hide();
		this.cluster = cluster;
		GameInfoPage.createFromTournament(cluster).setListener(this);
	}

	/** The page's Go to game: the launcher opens the play's lobby, as a play link's open does. */
	@Override
	public void onSelected(Page page) {
		GameLauncher.getInstance().startSession(cluster);
	}

	@Override
	public void onError(Exception error) {
		loading.hide();
		Logs.error("Error opening play link.", error);
		Dialogs.showError(error);
	}
}
