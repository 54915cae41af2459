/*
 * Receives the result of a games-list load and passes it to the lobby presenter as a list of
 * completed games. If the load fails, it replaces the presenter's layout with an error message.
 * The showAll and forceReload flags are fixed when the callback is built and passed through
 * unchanged.
 */
package app.cache.report;

import app.clock.timing.SpeedRule;
import app.game.context.GameContext;
import app.logging.Logs;
import app.render.task.Callback;
import app.lobby.roomstate.GameJoinEvents;
import app.lobby.roomstate.GameSnapshot;
import app.lobby.roomstate.SnapshotMap;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.menu2.LabelText;

/**
 * Shows the loaded games as completed games.
 */
public class CompletedGamesCallback extends Callback.Adapter<GameSnapshot> {

	public final LobbyGameListView.GameListPresenter presenter;

	public final GameContext loader;

	public final boolean showAll;

	public CompletedGamesCallback(LobbyGameListView.GameListPresenter presenter, GameContext loader, boolean showAll,
			boolean forceReload) {

		this.presenter = presenter;
		this.loader = loader;
		this.showAll = showAll;
		this.forceReload = forceReload;
	}

	public final boolean forceReload;

	/**
	 * Wraps the single snapshot with SnapshotMap.of and always asks for COMPLETE join status; the
	 * two null arguments and both speed rules are fixed, so only the snapshot and the two flags
	 * vary.
	 */
	@Override
	public void onSuccess(GameSnapshot result) {
		presenter.buildLobby(loader, null, null,
				GameJoinEvents.JoinStatus.COMPLETE, SnapshotMap.of(result),
				SpeedRule.DEFAULT_SPEED, SpeedRule.STANDARD_SPEED,
				showAll, forceReload);
	}

	public void onError(Exception error) {
		// The layout is cleared first, so the error label replaces any list already shown; the
		// failure is logged only at debug level and the message sits in a scroll frame.
		LobbyGameListView.GameListPresenter.getLayout(presenter)
				.clear();
		Logs.debug("Error loading games list.", error);
		LobbyGameListView.GameListPresenter.getLayout(presenter)
				.addExpanded(new SingleChildFrameLayout(presenter.getTheme().createScrollGrid(), new LabelText(presenter.getTheme()
						.createAnimationPlayer(), PhoneNumberFacade.normalize("ErrorLoadingGamesList[i18n]: Error loading games list."))));
	}
}
