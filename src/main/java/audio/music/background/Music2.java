package audio.music.background;

import app.audio2.Audio2;
import app.feature.trigger.Triggered;

/**
 * the music-object interface
 */
public interface Music2 extends Audio2 {
	
	/**
	 * stops the current music
	 * 
	 * @param fadeAudio whether the music fades out
	 */
	void fadeOut(boolean fadeAudio);
	
	/**
	 * Playing means running and not marked paused by the base implementation.
	 */
	boolean isPlaying();
	
	/**
	 * Running reflects the backend only, regardless of the paused flag.
	 */
	boolean isRunning();
	
	/**
	 * loops the current music
	 */
	void loop();
	
	/**
	 * plays the current music
	 */
	@Override
	void play();
	
	/**
	 * stops the current music
	 */
	@Override
	void stop();
	
	// the silent object
	public static final Music2 SILENCE = new SilentMusic();
	
	/**
	 * base music implementation
	 */
	public abstract class BaseMusic implements Music2 {
		/** assigned drivername */
		public final Triggered driver;
		/** volume state */
		public float volume = 1.0f;
		/** playing state */
		public boolean paused;
		
		/**
		 * Starts at one for the creator; each release drops one and onRelease runs exactly when it
		 * reaches zero, so extra releases drive it negative without freeing again.
		 */
		public int refCount = 1;
		
		/**
		 * @param driver the assigned driver that produces this music-object
		 */
		public BaseMusic(final Triggered driver) {
			this.driver = driver;
		}
		
		/**
		 * stops the current music
		 * 
		 * @param fadeAudio whether the music fades out
		 */
		@Override
		public final void fadeOut(final boolean fadeAudio) {
			// Cleared before onFade so isPlaying follows only the backend while fading.
			paused = false;
			onFade(fadeAudio);
		}
		
		/**
		 * drops one reference and frees all loaded data with the last one
		 */
		@Override
		public final void release() {
			refCount--;
			
			if (refCount == 0) {
				onRelease();
			}
		}
		
		@Override
		public final float getVolume() {
			return volume;
		}
		
		@Override
		public final boolean isPlaying() {
			// A looping music counts as running and as playing, because loop clears paused.
			return isRunning() && !paused;
		}
		
		@Override
		public final boolean isRunning() {
			return checkRunning();
		}
		
		/**
		 * loops the current music
		 */
		@Override
		public final void loop() {
			// Looping clears paused, so isPlaying follows the backend while the music loops.
			paused = false;
			onLoop();
		}
		
		/**
		 * plays the current music
		 */
		@Override
		public final void play() {
			paused = false;
			onPlay();
		}
		
		/**
		 * modifies the music's volume
		 */
		@Override
		public final void setVolume(float volume) {
			// Clamped to 0..1 before storing, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0, so
			// onVolumeChange only ever receives that range.
			if (volume < 0.0f) {
				volume = 0.0f;
			} else if (volume > 1.0f) {
				volume = 1.0f;
			}
			
			this.volume = volume;
			onVolumeChange(volume);
		}
		
		/**
		 * stops the current music
		 */
		@Override
		public final void stop() {
			// Stopping is a fade without audio fading, so it also clears paused.
			fadeOut(false);
		}
		
		/**
		 * checks if the music is still running
		 * 
		 * @return true if the music is still running
		 */
		public abstract boolean checkRunning();
		
		/**
		 * stops the current music, optionally with a fadeout
		 * 
		 * @param fadeAudio whether the music fades out
		 */
		public abstract void onFade(boolean fadeAudio);
		
		/**
		 * loops the current music
		 */
		public abstract void onLoop();
		
		/**
		 * actually frees all loaded data
		 */
		public abstract void onRelease();
		
		/**
		 * plays the current music
		 */
		public abstract void onPlay();
		
		/**
		 * updates the music volume if it changes
		 * 
		 * @param vol the new volume
		 */
		public abstract void onVolumeChange(float vol);
	}
}
