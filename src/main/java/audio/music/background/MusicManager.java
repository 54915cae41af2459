package audio.music.background;

import app.audio2.AudioGroup;
import app.clock.sync.DateFormatter;
import app.logging.Logs;
import app.nav.AppContext;
import app.refcount.RefCounted;
import app.storage.DataSource;

/**
 * plays music from {@link DataSource}s or {@link MusicSource}s
 * and can stop all of it at once
 */
public final class MusicManager implements RefCounted {
	
	/** is manager stopped permanently? */
	public boolean stopped = false;
	/** (ms) time when stop was called */
	public long stopTime = Long.MIN_VALUE;
	/** lock */
	public final Object lock = new Object();
	/** ref count */
	public int refCount = 1;
	
	/**
	 * default (not stopped) constructor
	 */
	public MusicManager() {
		// Starts active so that music can be played.
		this(false);
	}
	
	/**
	 * main constructor
	 * 
	 * @param stopped
	 *                starts already stopped
	 */
	public MusicManager(final boolean stopped) {
		this.stopped = stopped;
	}
	
	/**
	 * Static accessors give callbacks and tasks in this package the lock and stop state.
	 */
	public static Object getLock(final MusicManager manager) {
		return manager.lock;
	}

	public static boolean isStopped(final MusicManager manager) {
		return manager.stopped;
	}

	public static long getStopTime(final MusicManager manager) {
		return manager.stopTime;
	}
	
	@Override
	public void retain() {
		refCount++;
	}
	
	/**
	 * Sets the permanent stop only when the last reference goes; later play calls do nothing and
	 * running checks cancel their music.
	 */
	@Override
	public void release() {
		refCount--;
		
		if (refCount == 0) {
			// synchronize
			synchronized (lock) {
				// background lock
				stopped = true;
			}
		}
	}
	
	/**
	 * stop all music to play
	 */
	public void stop() {
		// Records the time instead of stopping musics directly; each StopCheckTask compares it
		// with its own start time and releases anything started earlier.
		final long stopTime = DateFormatter.now();
		
		// synchronize
		synchronized (lock) {
			// background lock
			if (!stopped) {
				// After a permanent stop the time is left unchanged, since the stopped flag
				// already cancels everything.
				this.stopTime = stopTime;
			}
		}
	}
	
	/**
	 * loads the music from {@link DataSource}
	 * 
	 * @param acoustic
	 *                 given acoustic file
	 */
	public void playAcoustic(final DataSource acoustic) {
		// Full volume with the defaults of the overloads below.
		playAcousticVolume(acoustic, 1.0f);
	}
	
	/**
	 * loads the music from {@link DataSource}
	 * with special volume level
	 * 
	 * @param acoustic
	 *                 given acoustic file
	 * @param volume
	 *                 given volume level (between 0 and 1)
	 */
	public void playAcousticVolume(final DataSource acoustic, final float volume) {
		// A panning of 1.0 is passed on here.
		playAcousticScaled(acoustic, volume, 1.0f);
	}
	
	/**
	 * loads the music from {@link DataSource}
	 * with special volume- and panning- level
	 * 
	 * @param acoustic
	 *                 given acoustic file
	 * @param volume
	 *                 given volume level (between 0 and 1)
	 */
	public void playAcousticScaled(final DataSource acoustic, final float volume, final float panning) {
		// Defaults to the alternate audio group.
		playAcousticFlagged(acoustic, volume, panning, true);
	}
	
	/**
	 * loads the music from {@link DataSource}
	 * with special volume-, panning- and backend-flag-level
	 * 
	 * @param acoustic
	 *                 given acoustic file
	 * @param volume     
	 * 				   given volume level (between 0 and 1)
	 * @param panning
	 * 				   the panning of the sound
	 * @param selector
	 *                 decides if the alternate audio group is used
	 */
	public void playAcousticFlagged(final DataSource acoustic, final float volume, final float panning,
			final boolean selector) {
		// true selects the alternate group and false the default one. Panning is passed on but is
		// never used by playInternal.
		playInternal(acoustic, volume, panning, selector ? AppContext.getGraphics().sound()
				: AppContext.getGraphics().music());
	}
	
	/**
	 * loads the music from {@link MusicSource}
	 * 
	 * @param source
	 *               the given music source
	 */
	public void playSource(final MusicSource source) {
		// Full volume with the defaults of the overloads below.
		playSourceVolume(source, 1.0f);
	}
	
	/**
	 * loads the music from {@link MusicSource}
	 * with special volume level
	 * 
	 * @param source
	 *                 the given music source
	 * @param volume
	 *                 given volume level (between 0 and 1)
	 */
	public void playSourceVolume(final MusicSource source, final float volume) {
		playSourceScaled(source, volume, 1.0f);
	}
	
	/**
	 * loads the music from {@link MusicSource}
	 * with special volume- and panning- level
	 * 
	 * @param source
	 *                 the given music source
	 * @param volume
	 *                 given volume level (between 0 and 1)
	 */
	public void playSourceScaled(final MusicSource source, final float volume, final float panning) {
		// Defaults to the alternate audio group.
		playSourceFlagged(source, volume, panning, true);
	}
	
	/**
	 * loads the music from {@link MusicSource}
	 * with special volume-, panning- and backend-flag-level
	 * 
	 * @param source
	 *                 the given music source
	 * @param volume     
	 * 				   given volume level (between 0 and 1)
	 * @param panning
	 * 				   the panning of the sound
	 * @param selector
	 *                 decides if the alternate audio group is used
	 */
	public void playSourceFlagged(final MusicSource source, final float volume, final float panning,
			final boolean selector) {
		playInternal(source, volume, panning, selector ? AppContext.getGraphics().sound()
				: AppContext.getGraphics().music());
	}
	
	/**
	 * real play internal
	 * 
	 * @param source
	 *               a {@link DataSource} or a {@link MusicSource}
	 * @param volume
	 *               the given volume
	 * @param panning
	 *               the panning of the sound
	 * @param selector
	 *               the given backend selector
	 */
	public final void playInternal(final Object source, final float volume, final float panning, final AudioGroup selector) {
		// Read without the lock; a stop landing during loading is caught again in
		// MusicLoadCallback.
		if (!stopped) {
			// check for 'null'
			if (source == null) {
				Logs.error("Music was 'null'.");
				return;
			}
			
			final MusicLoadCallback callback = new MusicLoadCallback(this, volume, selector, source);
			
			// Anything not a DataSource is cast to MusicSource, so other types fail here with a
			// ClassCastException.
			if (source instanceof DataSource) {
				AppContext.getGraphics().loadMusic(callback, (DataSource) source);
			} else {
				((MusicSource) source).load(callback);
			}
		}
	}
}
