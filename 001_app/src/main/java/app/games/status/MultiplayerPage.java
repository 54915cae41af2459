package app.games.status;

import app.game.context.GameContext;
import app.lobby.roomstate.RoomState;
import app.ui.layouts.LayoutFactory;

/**
 * The tools page's multiplayer panel, shown beside the play menu: it keeps the game context and
 * the user's games state it was given (null when none was loaded), with the listener that is told
 * when the games change. Its status rows (Content: countdown, timer, player count) are not built
 * here.
 */
public class MultiplayerPage extends LayoutFactory.VerticalStack {

	public interface PageCallback {
		void onChanged(RoomState games);
	}

	public final GameContext context;
	public RoomState games;
	public PageCallback listener;

	public MultiplayerPage(GameContext context, RoomState games) {
		super(4);
		this.context = context;
		this.games = games;
	}

	public void setListener(PageCallback listener) {
		this.listener = listener;
	}

	public RoomState getGames() {
		return games;
	}
}
