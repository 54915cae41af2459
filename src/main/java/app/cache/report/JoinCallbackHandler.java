package app.cache.report;

import app.game.model.Page;
import app.game.session.RoomClient;
import app.ui.menu2.ToggleButton3;

/**
 * Listener of a game row's header: opens the game information dialog for the row's game in the
 * room.
 */
public class JoinCallbackHandler implements ToggleButton3.ToggleListener {
	public final GamePanel.Renderer renderer;
	public final RoomClient session;
	public final Page game;
	public final ToggleButton3 button;

	public JoinCallbackHandler(GamePanel.Renderer renderer, RoomClient session, Page game, ToggleButton3 button) {
		this.renderer = renderer;
		this.session = session;
		this.game = game;
		this.button = button;
	}

	/**
	 * The button's value is not used; every click opens a new dialog for the game.
	 */
	@Override
	public void onActivate(String value) {
		GameInfoDialog.show(session.newRoomTask(game));
	}
}
