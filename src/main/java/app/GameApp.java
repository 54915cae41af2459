package app;

import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import audio.music.background.MusicManager;

/**
 * The running game as the game screens reach it statically (its achievements are the player's),
 * and the music player, both taken from the launcher's ConfigStore.
 */
public final class GameApp {

	/** The running game, whose achievements are the player's; null while no game runs. */
	public static GameContext getProfile() {
		return GameLauncher.ConfigStore.getCurrentGame();
	}

	/** The launcher's music manager, which plays the game's sounds and music. */
	public static MusicManager getMusicPlayer() {
		return GameLauncher.ConfigStore.getAudioManager();
	}

	/** Same as getMusicPlayer. */
	public static MusicManager getAudio() {
		return getMusicPlayer();
	}
}
