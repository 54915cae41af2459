/*
 * Receives music loaded for a BackgroundMusicPlayer and installs it only if that load is still
 * current, reading and writing the player through its static accessors. The generation captured
 * when play() started the load is compared, under the player's lock, with the player's current
 * generation. A mismatch, an IDLE state or any state other than PLAY or STOP releases the result
 * instead. Otherwise the old music is released, the result is wrapped by the player's audio group
 * if one is set and given the player's volume, and in PLAY state it starts and a StopTimerTask for
 * this generation is scheduled.
 */
package audio.music.background;

import static audio.music.background.BackgroundMusicPlayer.getAcoustic;
import static audio.music.background.BackgroundMusicPlayer.getCurrentMusic;
import static audio.music.background.BackgroundMusicPlayer.getGeneration;
import static audio.music.background.BackgroundMusicPlayer.getLock;
import static audio.music.background.BackgroundMusicPlayer.getSourceIndex;
import static audio.music.background.BackgroundMusicPlayer.getSources;
import static audio.music.background.BackgroundMusicPlayer.getState;
import static audio.music.background.BackgroundMusicPlayer.getVolume;
import static audio.music.background.BackgroundMusicPlayer.isLooping;
import static audio.music.background.BackgroundMusicPlayer.setCurrentMusic;
import static audio.music.background.BackgroundMusicPlayer.setState;

import app.glyph.error.IoError;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Callback;
import audio.music.background.BackgroundMusicPlayer.PlayState;

/**
 * implementation of the background-loader-callback
 */
public class BackgroundLoadCallback extends Callback<Music2> {
	
	public final BackgroundMusicPlayer player;
	public final MusicSource[] sources;
	public final int generation;
	
	public BackgroundLoadCallback(final BackgroundMusicPlayer player, final MusicSource[] sources, final int generation) {
		this.player = player;
		this.sources = sources;
		this.generation = generation;
	}
	
	/**
	 * receives the {@link Music2}-object that the
	 * asynchronous-call produces
	 */
	@Override
	public void onSuccess(final Music2 result) {
		if (result == null) {
			// A null result counts as a failed load, so onError logs it and may reset the player
			// to IDLE.
			onError(new IoError("Error loading music object [" + sources[getSourceIndex(player)] + "]."));
			return;
		}
		
		final int gen;
		
		// synchronize
		synchronized (getLock(player)) {
			// background lock
			gen = getGeneration(player);
		}
		
		// play() increments the generation for every new load, so a callback holding 3 while the
		// player holds 4 belongs to an older load and is dropped.
		if (generation != gen) {
			// stale load
			result.release();
			return;
		}
		
		if (getState(player) == PlayState.IDLE) {
			// stopped meanwhile
			result.release();
			return;
		}
		
		// A released player has a null state, so this also drops results that arrive after
		// disposal.
		if (!(getState(player) == PlayState.PLAY || getState(player) == PlayState.STOP)) {
			result.release();
			return;
		}
		
		// replace current music
		if (getCurrentMusic(player) != null) {
			getCurrentMusic(player).release();
		}
		
		// let the audio group wrap the music
		if (getAcoustic(player) != null) {
			setCurrentMusic(player, getAcoustic(player).wrapMusic(result));
		} else {
			setCurrentMusic(player, result);
		}
		
		// modify settings
		getCurrentMusic(player).setVolume(getVolume(player));
		
		// In STOP state the music is stored but not started; a later play() resumes it.
		if (getState(player) == PlayState.PLAY) {
			final MusicSource[] s = getSources(player);
			
			if (s == null) {
				return;
			}
			
			// Looping applies only to a single source; with several, StopTimerTask moves on to the
			// next one.
			if (isLooping(player) && s.length == 1) {
				getCurrentMusic(player).loop();
			} else {
				getCurrentMusic(player).play();
			}
			
			// watch for the end of the music
			AppContext.scheduler().schedule(player.new StopTimerTask(generation));
		}
	}
	
	@Override
	public void onError(final Exception exc) {
		Logs.error("Error loading background music.", exc);
		
		// synchronize
		final int gen;
		
		synchronized (getLock(player)) {
			// background lock
			gen = getGeneration(player);
		}
		
		// A null state means the player was released, so it stays untouched; otherwise IDLE lets
		// the next play() start a fresh load.
		if (generation != gen || getState(player) == null) {
			return;
		}
		
		// reset state
		setState(player, PlayState.IDLE);
	}
}
