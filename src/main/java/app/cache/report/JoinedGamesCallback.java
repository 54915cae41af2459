/*
 * Receives the result of a games-list load and passes it to the lobby presenter, or replaces the
 * presenter's layout with an error message if the load fails. Unlike the completed-games callback,
 * the join status here depends on whether a user was supplied.
 */
package app.cache.report;

import app.account.status.User;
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
 * Shows the loaded games, marked as joined when a user is given.
 */
public class JoinedGamesCallback extends Callback.Adapter<GameSnapshot> {

	public final LobbyGameListView.GameListPresenter presenter;

	public final GameContext loader;

	public final User user;

	public final boolean showAll;

	public JoinedGamesCallback(
		LobbyGameListView.GameListPresenter presenter, GameContext loader, User user, boolean showAll, boolean forceReload) {

		this.presenter = presenter;
		this.loader = loader;
		this.user = user;
		this.showAll = showAll;
		this.forceReload = forceReload;
	}

	public final boolean forceReload;

	@Override
	public void onSuccess(GameSnapshot result) {
		// A non-null user gives JOINED status, and with no user the status is null. The snapshot
		// is wrapped by SnapshotMap.of, and showAll and forceReload pass through unchanged.
		presenter.buildLobby(loader, null, null, user != null ? GameJoinEvents.JoinStatus.JOINED : null, SnapshotMap.of(result), SpeedRule.DEFAULT_SPEED, SpeedRule.STANDARD_SPEED, showAll, forceReload);
	}

	public void onError(Exception error) {
		// The layout is cleared before the error label is added, so the message replaces any list
		// already shown; the failure is logged only at debug level.
		LobbyGameListView.GameListPresenter.getLayout(presenter).clear();
		Logs.debug("Error loading games list.", error);
		LobbyGameListView.GameListPresenter.getLayout(presenter).addExpanded(new SingleChildFrameLayout(presenter.getTheme().createScrollGrid(), new LabelText(presenter.getTheme()
				.createAnimationPlayer(), PhoneNumberFacade.normalize("ErrorLoadingGamesList[i18n]: Error loading games list."))));
	}
}
