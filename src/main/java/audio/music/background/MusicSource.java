package audio.music.background;

import app.feature.trigger.Triggered;
import app.nav.AppContext;
import app.render.task.Callback;

/**
 * a source from which a background music object is loaded
 */
public interface MusicSource {
	
	/**
	 * loads the music source asynchronously
	 * 
	 * @param callback receives the loaded music object
	 */
	public void load(Callback<Music2> callback);
	
	/**
	 * loads the music source asynchronously
	 * 
	 * @param callback receives the loaded music object
	 */
	public void loadWith(Callback<Music2> callback, Triggered audioDriver);
	
	/**
	 * defaults drivername to global
	 */
	abstract class DefaultMusicSource implements MusicSource {
		/**
		 * Uses the globally triggered driver when the caller names none.
		 */
		@Override
		public void load(final Callback<Music2> callback) {
			loadWith(callback, AppContext.features().triggered());
		}
	}
}
