package app.cache.report;

import app.clock.sync.DateFormatter;
import app.game.model.GameAddress;
import app.game.model.GameState;
import app.game.session.GameSession;
import app.id.IdList;
import app.id.Pair;
import app.loader2.Loader2;
import app.lobby.roomstate.TurnStatus;
import app.logging.Logs;
import app.render.task.Action;
import app.ui.menu2.LabelText;

/**
 * The enrolled player's turn status for a session's page: the page's turns and the player's game
 * states are loaded, and the combined status (TurnStatus.statusOfPlayers with the player's
 * checkpoint) is shown as text.
 */
public class TurnStatusView extends LabelText {

	public final GameSession session;

	public final Loader2.ResultHolder<IdList<app.game.model.GameSession, GameAddress>> turns = new Loader2.ResultHolder<>();

	public final Loader2.ResultHolder<IdList<GameState, GameState.GameStateKey>> states = new Loader2.ResultHolder<>();

	public TurnStatusView(GameSession session) {
		super("");
		this.session = session;
		Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
		session.fetchGameAddresses(loader.toValueFuture(turns), 0L, Long.MAX_VALUE);
		session.fetchStates(loader.toValueFuture(states), session.getUserId());
		loader.attachCallDone(new StatusLoaded(this));
	}

	/**
	 * The status is the player's own, so the row is shown only for an enrolled player.
	 */
	public static boolean needsStatusView(GameSession session) {
		return session.isEnrolled();
	}

	/** Shows the combined status once both lists are loaded; a failure is only logged. */
	public static class StatusLoaded extends Action {
		public final TurnStatusView view;

		public StatusLoaded(TurnStatusView view) {
			this.view = view;
		}

		@Override
		public void onDone() {
			Pair<TurnStatus, DateFormatter> status = TurnStatus.statusOfPlayers(view.session.getPage(), view.session.getCheckpoint(), view.turns.value, view.states.value);
			view.setText(status.getFirst().toString());
		}

		@Override
		public void onError(Exception ex) {
			Logs.debug("Error loading turn status.", ex);
		}
	}
}
