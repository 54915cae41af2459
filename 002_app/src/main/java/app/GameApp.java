package app;

import app.achievements.AchievementManager;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.map.download.DownloadQueueBase;
import audio.music.background.MusicManager;

/**
 * The running game as the game screens reach it statically: the player's profile with its
 * achievements, and the music player, both taken from the launcher's ConfigStore.
 */
public final class GameApp {

	/** The player's profile of the running game; null while no game runs. */
	public static Profile getProfile() {
		GameContext game = GameLauncher.ConfigStore.getCurrentGame();
		return game != null ? new Profile(game) : null;
	}

	/** The launcher's music manager, which plays the game's sounds and music. */
	public static MusicManager getMusicPlayer() {
		return GameLauncher.ConfigStore.getAudioManager();
	}

	/** Same as getMusicPlayer. */
	public static MusicManager getAudio() {
		return getMusicPlayer();
	}

	/**
	 * The player's profile: the achievements are kept by the manager of the game's download
	 * queue, which the launcher's download loader fills in.
	 */
	public static final class Profile {
		public final GameContext game;

		public Profile(GameContext game) {
			this.game = game;
		}

		public AchievementManager getAchievements() {
			return ((DownloadQueueBase) game.getDownloadQueue()).manager;
		}
	}
}
