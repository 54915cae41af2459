package app.cache.report;

import app.game.session.MatchSession;
import app.game.launch.GameLauncher;
import app.game.model.Page;
import app.logging.Logs;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/**
 * Opens the info page of the game a "game://" link names, once the game is loaded.
 */
public class GameSelectResultHandler extends Callback.Base<MatchSession> implements GameInfoPage.GameSelectionListener {

	public final Dialogs.Progress loading;
	public MatchSession game;

	public GameSelectResultHandler(Dialogs.Progress loading) {
		this.loading = loading;
	}

	@Override
	public void onSuccess(MatchSession game) {
		loading.hide();
		this.game = game;
		GameInfoPage.createFromGame(game).setListener(this);
	}

	/** The page's Go to game: the launcher starts the game, as a link's open does. */
	@Override
	public void onSelected(Page page) {
		GameLauncher.getInstance().startMatch(game);
	}

	@Override
	public void onError(Exception error) {
		loading.hide();
		Logs.error("Error opening game link.", error);
		Dialogs.showError(error);
	}
}
