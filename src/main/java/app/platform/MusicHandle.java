/*
 * Music2 that forwards every playback call to a MusicWrapper around a LibGDX Music. Once its
 * release count drops to zero, it deletes the temporary file recorded in the owning
 * MusicLoadCallback.
 */
package app.platform;

import com.badlogic.gdx.audio.Music;

import app.backend.gdx.MusicWrapper;
import app.logging.Logs;
import audio.music.background.Music2;

/**
 * Music that deletes its temporary file once it is released.
 */
public class MusicHandle implements Music2 {

	public final MusicLoadCallback owner;
	public Music2 delegate;
	public final Music music;
	/**
	 * Starts at 1, and nothing in this class raises it, so the first release deletes the file.
	 */
	public int refCount;

	public MusicHandle(MusicLoadCallback owner, Music music) {
		this.owner = owner;
		this.music = music;
		this.delegate = new MusicWrapper(owner.task.handler, music);
		this.refCount = 1;
	}

	@Override
	public void fadeOut(boolean now) {
		delegate.fadeOut(now);
	}

	@Override
	public void release() {
		delegate.release();
		refCount--;
		// The delegate is released on every call, but the file is deleted only on the call that
		// reaches exactly 0; a second release goes to -1 and skips deletion. A failed delete is
		// only logged.
		if (refCount == 0) {
			try {
				owner.request.delete();
			} catch (Exception e) {
				Logs.debug("Error deleting file \"" + owner.request + "\".", e);
			}
		}
	}

	@Override
	public float getVolume() {
		return delegate.getVolume();
	}

	@Override
	public boolean isPlaying() {
		return delegate.isPlaying();
	}

	@Override
	public boolean isRunning() {
		return delegate.isRunning();
	}

	@Override
	public void loop() {
		delegate.loop();
	}

	@Override
	public void play() {
		delegate.play();
	}

	@Override
	public void setVolume(float vol) {
		delegate.setVolume(vol);
	}

	@Override
	public void stop() {
		delegate.stop();
	}

}
