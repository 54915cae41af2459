package audio.music.background;

import app.audio2.AudioGroup;
import app.logging.Logs;
import app.nav.AppContext;
import app.refcount.RefCounted;
import app.render.task.Worker;

/**
 * a thread-saved implementation of background music
 */
public final class BackgroundMusicPlayer implements RefCounted {
	
	/**
	 * IDLE has no music started, PLAY is active or loading, STOP is fading out; a null state means
	 * released.
	 */
	enum PlayState {
		IDLE, PLAY, STOP
	}
	
	/** the assigned music-sources (eventually one or multiple) */
	public MusicSource[] sources;
	
	/** the current assigned source-reference */
	public int sourceIndex;
	
	/** the current assigned music-reference */
	public Music2 currentMusic;
	
	/** the individual lock for synchronize */
	public final Object lock = new Object();
	
	/** (monotonic) generation counter for stale-event guarding */
	public int generation;
	
	/** the looping state (ignored for multiple sources) */
	public boolean looping;
	
	/** the current volume state */
	public float volume;
	
	/** the assigned music-backend */
	public final AudioGroup acoustic;
	
	/** the current state of the player */
	public PlayState state;
	
	/** reference count */
	public int refCount = 1;
	
	/**
	 * wraps a single music source as background music
	 * 
	 * @param source the given music source
	 */
	public BackgroundMusicPlayer(final MusicSource source, final AudioGroup acoustic) {
		this(new MusicSource[] { source }, acoustic);
	}
	
	/**
	 * enhanced wrapper for an extensible background-music-list
	 * 
	 * @param sources the given sources
	 * @param acoustic the chosen backend
	 */
	public BackgroundMusicPlayer(final MusicSource[] sources, final AudioGroup acoustic) {
		// Null entries are dropped so the index cycles only over real sources, e.g. [a, null, b]
		// becomes [a, b].
		this.sources = sources;
		this.acoustic = acoustic;
		
		int countIndex = 0;
		
		for (int index = 0; index < sources.length; index++) {
			if (sources[index] != null) {
				countIndex++;
			}
		}
		
		if (countIndex < sources.length) {
			Logs.warn("Inputted acoustics have 'null'-values (reducing from " + sources.length + " --> " + countIndex
					+ ").");
			
			this.sources = new MusicSource[countIndex];
			int c = 0;
			
			for (int index = 0; index < sources.length; index++) {
				if (sources[index] != null) {
					this.sources[c] = sources[index];
					c++;
				}
			}
		}
		
		// initialise everything
		currentMusic = null;
		sourceIndex = 0;
		looping = false;
		volume = 1.0f;
		state = PlayState.IDLE;
		generation = 0;
	}
	
	@Override
	public void retain() {
		refCount++;
	}
	
	@Override
	public void release() {
		refCount--;
		
		// Clearing state and sources lets pending callbacks and timer tasks end on their next
		// check.
		if (refCount == 0) {
			if (currentMusic != null) {
				currentMusic.release();
				currentMusic = null;
			}
			
			state = null;
			sources = null;
		}
	}
	
	/**
	 * starts the music
	 */
	public void play() {
		// Copied locally so a concurrent release setting sources to null cannot break this call.
		final MusicSource[] s = sources;
		
		if (s == null) {
			return;
		}
		
		if (state == PlayState.IDLE) {
			if (s.length < 1) {
				return;
			}
			
			// State changes before loading so the callback sees PLAY and starts the music.
			state = PlayState.PLAY;
			
			// start new generation
			final int gen;
			
			synchronized (lock) {
				// Each fresh load gets a new generation, invalidating older loads and timer tasks.
				generation++;
				gen = generation;
			}
			
			// load the current source
			s[sourceIndex].load(new BackgroundLoadCallback(this, s, gen));
		} else if (state != PlayState.PLAY) {
			// Resumes the fading music without reloading; it is already in place.
			if (state == PlayState.STOP) {
				state = PlayState.PLAY;
				
				if (looping && s.length == 1) {
					currentMusic.loop();
				} else {
					currentMusic.play();
				}
				
				// watch for the end of the music
				final int gen;
				
				synchronized (lock) {
					gen = generation;
				}
				
				AppContext.scheduler().schedule(new StopTimerTask(gen));
			} else {
				// Only a released player, with null state, reaches here.
				Logs.error("Background music player already disposed.");
			}
		}
	}
	
	/**
	 * stops the music with a fading option
	 * 
	 * @param pfade
	 *            should the music get faded out
	 */
	public void fadeOut(final boolean pfade) {
		if (state == PlayState.IDLE) {
			return;
		}
		
		// Fading keeps the music for a possible resume; without a music to fade the player goes
		// straight to IDLE.
		if (state == PlayState.PLAY) {
			if (pfade) {
				if (currentMusic != null) {
					state = PlayState.STOP;
					currentMusic.fadeOut(pfade);
				} else {
					state = PlayState.IDLE;
				}
			} else {
				// An immediate stop releases the music and restarts the list from the first
				// source.
				state = PlayState.IDLE;
				
				// dispose music
				if (currentMusic != null) {
					currentMusic.release();
					currentMusic = null;
				}
				
				sourceIndex = 0;
			}
		} else if (state == PlayState.STOP) {
			// A second fade while already fading does nothing; only an immediate stop ends it.
			if (!pfade) {
				state = PlayState.IDLE;
				
				// dispose music
				if (currentMusic != null) {
					currentMusic.release();
					currentMusic = null;
				}
				
				sourceIndex = 0;
			}
		} else {
			Logs.error("Background music player already disposed.");
		}
	}
	
	/**
	 * sets the music looping state
	 * (has no effect, if multiple music sources exist)
	 * 
	 * @param state
	 *              looping state
	 */
	public void setLooping(final boolean state) {
		looping = state;
		
		// Outside PLAY only the flag is stored and is applied on the next play.
		if (this.state != PlayState.PLAY) {
			return;
		}
		
		final MusicSource[] s = sources;
		
		if (s == null || s.length != 1) {
			return;
		}
		
		if (currentMusic != null) {
			if (state) {
				currentMusic.loop();
			} else {
				currentMusic.play();
			}
		}
	}
	
	/**
	 * instantiates a background-music-object for playing and volume-control
	 * 
	 * @param loader
	 *               the given music source
	 * 
	 * @return a new created background-music-object
	 */
	public static BackgroundMusicPlayer create(final MusicSource loader) {
		return createWithAcoustic(loader, AppContext.getGraphics().music());
	}
	
	/**
	 * instantiates a background-music-object for playing and volume-control
	 * with chosen backend
	 * 
	 * @param loader
	 *                 the given music source
	 * @param selector
	 *                 the chosen backend
	 * 
	 * @return a new created background-music-object
	 */
	public static BackgroundMusicPlayer createWithAcoustic(final MusicSource loader, final AudioGroup selector) {
		return new BackgroundMusicPlayer(loader, selector);
	}
	
	/**
	 * instantiates a background-music-object for playing and volume-control
	 * 
	 * @param loaders
	 *                the given music sources
	 * 
	 * @return a new created background-music-object
	 */
	public static BackgroundMusicPlayer createFromSources(final MusicSource[] loaders) {
		return createFromSourcesFlagged(loaders, true);
	}
	
	/**
	 * instantiates a background-music-object for playing and volume-control
	 * with selectable backend
	 * 
	 * @param loaders  
	 * 				   the given music sources
	 * @param selector
	 *                 flags if default backend is wanted
	 * 
	 * @return a new created background-music-object
	 */
	public static BackgroundMusicPlayer createFromSourcesFlagged(final MusicSource[] loaders, final boolean selector) {
		// Here true means the default group, the reverse of MusicManager's flag.
		return createFromSourcesWithAcoustic(loaders, selector ? AppContext.getGraphics().music()
				: AppContext.getGraphics().sound());
	}
	
	/**
	 * instantiates a background-music-object for playing and volume-control
	 * with chosen backend
	 * 
	 * @param loaders  
	 * 				   the given music sources
	 * @param selector
	 *                 the chosen backend
	 * 
	 * @return a new created background-music-object
	 */
	public static BackgroundMusicPlayer createFromSourcesWithAcoustic(final MusicSource[] loaders, final AudioGroup selector) {
		return new BackgroundMusicPlayer(loaders, selector);
	}
	
	/**
	 * task that watches the music and moves on to the next source when it is over
	 */
	final class StopTimerTask implements Worker {
		
		public int generation;
		
		public StopTimerTask(final int pgeneration) {
			generation = pgeneration;
		}
		
		@Override
		public long execute(final long actualTime) {
			if (getState(BackgroundMusicPlayer.this) != PlayState.PLAY) {
				return -1L;
			}
			
			final Music2 music = getCurrentMusic(BackgroundMusicPlayer.this);
			if (music == null) {
				return -1L;
			}
			
			// Checks in the first second are held back to 500 and 1000 ms so a backend that has
			// not started yet is not taken as finished.
			if (actualTime < 500) {
				return 500;
			}
			
			if (actualTime < 1000) {
				return 1000;
			}
			
			if (music.isRunning()) {
				
				// synchronize
				final int gen;
				
				synchronized (getLock(BackgroundMusicPlayer.this)) {
					// background lock
					gen = getGeneration(BackgroundMusicPlayer.this);
				}
				
				if (generation != gen) {
					return -1L;
				}
				
				// Checked again every 100 ms on slow devices, every 250 ms otherwise.
				return actualTime
						+ (AppContext.scheduler().settings().isSlowDevice() ? 100 : 250);
			} else {
				synchronized (getLock(BackgroundMusicPlayer.this)) {
					if (generation != getGeneration(BackgroundMusicPlayer.this)) {
						return -1L;
					}
				}
				
				// ignore silence (pretend to be running)
				if (music == Music2.SILENCE && actualTime < 30000) {
					return 30000;
				}
				
				final MusicSource[] s = getSources(BackgroundMusicPlayer.this);
				if (s == null) {
					return -1L;
				}
				
				// set new source index
				setSourceIndex(BackgroundMusicPlayer.this,
						(getSourceIndex(BackgroundMusicPlayer.this) + 1) % s.length);
				
				try {
					// backend dispose
					music.release();
				} catch (final Exception exc) {
					Logs.debug("Error releasing background music object.", exc);
				}
				
				// Cleared only if no newer music has been installed in the meantime.
				if (music == getCurrentMusic(BackgroundMusicPlayer.this)) {
					setCurrentMusic(BackgroundMusicPlayer.this, null);
				}
				
				// play next file (or looping)
				setState(BackgroundMusicPlayer.this, PlayState.IDLE);
				
				// After the last source the index wraps to 0, so playback stops unless looping is
				// set.
				if (getSourceIndex(BackgroundMusicPlayer.this) > 0
						|| isLooping(BackgroundMusicPlayer.this)) {
					BackgroundMusicPlayer.this.play();
				}
				
				return -1L;
			}
		}
	};

	public static PlayState getState(BackgroundMusicPlayer player) {
		return player.state;
	}

	public static PlayState setState(BackgroundMusicPlayer player, PlayState state) {
		return player.state = state;
	}

	public static Music2 getCurrentMusic(BackgroundMusicPlayer player) {
		return player.currentMusic;
	}

	public static Music2 setCurrentMusic(BackgroundMusicPlayer player, Music2 currentMusic) {
		return player.currentMusic = currentMusic;
	}

	public static Object getLock(BackgroundMusicPlayer player) {
		return player.lock;
	}

	public static int getGeneration(BackgroundMusicPlayer player) {
		return player.generation;
	}

	public static MusicSource[] getSources(BackgroundMusicPlayer player) {
		return player.sources;
	}

	public static int getSourceIndex(BackgroundMusicPlayer player) {
		return player.sourceIndex;
	}

	public static int setSourceIndex(BackgroundMusicPlayer player, int sourceIndex) {
		return player.sourceIndex = sourceIndex;
	}

	public static boolean isLooping(BackgroundMusicPlayer backgroundMusicPlayer) {
		return backgroundMusicPlayer.looping;
	}

	public static AudioGroup getAcoustic(BackgroundMusicPlayer backgroundMusicPlayer) {
		return backgroundMusicPlayer.acoustic;
	}

	public static float getVolume(BackgroundMusicPlayer backgroundMusicPlayer) {
		return backgroundMusicPlayer.volume;
	}
}
