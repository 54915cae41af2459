/*
 * Receives music loaded for a MusicManager, applies the requested volume, wraps it through the
 * chosen audio group and starts it unless the manager is stopped. The start time is recorded
 * before the stop check so StopCheckTask can release the music if stop() is called afterwards.
 */
package audio.music.background;

import app.audio2.AudioGroup;
import app.clock.sync.DateFormatter;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Callback;

/**
 * implementation of the music-loader-callback
 */
public class MusicLoadCallback extends Callback<Music2> {
	
	public final MusicManager manager;
	public final float volume;
	public final AudioGroup selector;
	public final Object source;
	
	public MusicLoadCallback(final MusicManager manager, final float volume, final AudioGroup selector, final Object source) {
		this.manager = manager;
		this.volume = volume;
		this.selector = selector;
		this.source = source;
	}
	
	/**
	 * receives the {@link Music2}-object that the
	 * asynchronous-call produces
	 */
	@Override
	public void onSuccess(final Music2 result) {
		result.setVolume(volume);
		final Music2 mhandle = selector.wrapMusic(result);
		
		// synchronize
		final long startTime = DateFormatter.now();
		boolean cont;
		
		// release() sets the stopped flag under this same lock.
		synchronized (MusicManager.getLock(manager)) {
			// background lock
			cont = !MusicManager.isStopped(manager);
		}
		
		if (cont) {
			mhandle.play();
			
			// add check-if-run tasks
			AppContext.scheduler().schedule(new StopCheckTask(this, startTime, mhandle));
		}
	}
	
	@Override
	public void onError(final Exception exc) {
		// Only the source is logged here; the exception is not passed on.
		Logs.error("Error playing music \"" + source + "\".");
	}
}
