package app.core;

import app.game.config.GameSettings;
import app.game.config.ServiceConfig;
import app.game.config.SettingsSync;
import app.game.context.GameContext;
import app.game.context.GameContextImpl;
import app.game.launch.GameLauncher;

/**
 * The running game's loaded parts as the map loaders reach them. The launcher's loaders fill the
 * game context in: the bundle loader gives the pack store (ServiceConfig), the map loader the map
 * source (SettingsSync) and the settings are the game's own (GameSettings).
 */
public final class AppRuntime {
	public final GameContext game;

	public AppRuntime(GameContext game) {
		this.game = game;
	}

	/** The running game; null while no game runs. */
	public static AppRuntime getInstance() {
		GameContext game = GameLauncher.ConfigStore.getCurrentGame();
		return game != null ? new AppRuntime(game) : null;
	}

	public ServiceConfig getServiceConfig() {
		return (ServiceConfig) game.getMapStore();
	}

	public GameSettings getSettings() {
		return (GameSettings) game.getSettings();
	}

	public SettingsSync getSettingsSync() {
		return (SettingsSync) ((GameContextImpl) game).screen;
	}
}
