/*
 * Implements Music2 as a no-op: controls do nothing, volume reads 0, and it never reports playing
 * or running.
 */
package audio.music.background;

/**
 * music object that plays nothing
 */
public final class SilentMusic implements Music2 {
	
	public SilentMusic() {}
	
	@Override
	public void fadeOut(final boolean fadeAudio) {}
	
	@Override
	public void release() {}
	
	@Override
	public float getVolume() {
		return 0.0f;
	}
	
	@Override
	public boolean isPlaying() {
		return false;
	}
	
	@Override
	public boolean isRunning() {
		// Returning false makes StopTimerTask treat this as ended music.
		return false;
	}
	
	@Override
	public void loop() {}
	
	@Override
	public void play() {}
	
	@Override
	public void setVolume(final float pvol) {}
	
	@Override
	public void stop() {}
}
