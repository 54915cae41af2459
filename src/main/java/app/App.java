package app;

import app.game.context.GameContext;
import app.game.launch.GameLauncher;

/**
 * The running game as the menus and actions reach it: the launcher's current game context.
 */
public final class App {

	/** Same as GameLauncher.ConfigStore.getCurrentGame: null while no game runs. */
	public static GameContext getInstance() {
		return GameLauncher.ConfigStore.getCurrentGame();
	}

	/** Same as getInstance. */
	public static GameContext get() {
		return getInstance();
	}

	/** Same as getInstance. */
	public static GameContext instance() {
		return getInstance();
	}
}
