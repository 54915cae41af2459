package app.games.status;

import app.cache.report.ResumeGameAction;
import app.clock.timing.SpeedRule;
import app.game.context.GameContext;
import app.lobby.roomstate.RoomState;
import app.ui.widget.wrapper.Forms;

/**
 * One row for the user's joined games in a speed range: the resume row (ResumeGameAction) shows
 * their combined turn status, and its button hands the range and the games to the listener.
 * Without a given state the row loads the games.
 */
public class GamesList extends ResumeGameAction {

	public interface GamesListCallback {
		void onRoomChanged(SpeedRule.Speed min, SpeedRule.Speed max, RoomState games);
	}

	public SpeedRule.Speed min;
	public SpeedRule.Speed max;

	public GamesList() {
		super((ResumeGameComponent) Forms.DEFAULT_CONTEXT.obtain(ResumeGameComponent.type));
	}

	public void init(GameContext context, RoomState games, SpeedRule.Speed min, SpeedRule.Speed max) {
		this.min = min;
		this.max = max;
		launch(context, min, max, games);
	}

	public void setListener(GamesListCallback listener) {
		setAction(games -> listener.onRoomChanged(min, max, games));
	}
}
