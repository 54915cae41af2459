/*
 * Sound that forwards every playback call to a SoundWrapper around the loaded libGDX sound and its
 * owner's sound sink, and deletes the written file on release. The count starts at one, so the
 * first release reaches zero; a failed delete is only logged.
 */
package app.platform;

import app.logging.Logs;
import app.audio.sound.Sound2;
import app.backend.gdx.SoundWrapper;
import com.badlogic.gdx.audio.Sound;

public class SoundPlayback implements Sound2 {
	public final SoundFileTask owner;
	public final Sound sound;
	public Sound2 delegate;
	public int refCount;
	
	public SoundPlayback(SoundFileTask owner, final Sound sound) {
		this.owner = owner;
		this.sound = sound;
		delegate = new SoundWrapper(owner.owner.soundSink, this.sound);
		refCount = 1;
	}
	
	@Override
	public void release() {
		delegate.release();
		refCount--;
		// Only the step to exactly zero deletes, so later releases make the count negative without
		// deleting again.
		if (refCount == 0) {
			try {
				owner.file.delete();
			} catch (Exception ios) {
				Logs.debug("Error deleting file \"" + owner.file + "\".", ios);
			}
		}
	}
	
	@Override
	public float getVolume() {
		return delegate.getVolume();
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
	public void setVolume(float volume) {
		delegate.setVolume(volume);
	}

	@Override
	public void stop() {
		delegate.stop();
	}

	@Override
	public void play(float volume) {
		delegate.play(volume);
	}
	
}
