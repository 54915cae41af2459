/*
 * Polls music started by MusicLoadCallback every 250 ms and releases it once the manager is
 * stopped, stop() came after its start, or it no longer plays; -1 ends polling.
 */
package audio.music.background;

import app.render.task.Worker;

/**
 * task to check, if music has really stopped
 */
public class StopCheckTask implements Worker {
	
	public final MusicLoadCallback loadTask;
	public final long startTime;
	public final Music2 music;
	
	public StopCheckTask(final MusicLoadCallback loadTask, final long startTime, final Music2 music) {
		this.loadTask = loadTask;
		this.startTime = startTime;
		this.music = music;
	}
	
	@Override
	public long execute(final long actualTime) {
		boolean cancel;
		
		synchronized (MusicManager.getLock(loadTask.manager)) {
			// background lock
			cancel = MusicManager.isStopped(loadTask.manager);
			
			if (!cancel) {
				// stop was called after this music started
				cancel = startTime < MusicManager.getStopTime(loadTask.manager);
			}
		}
		
		if (!cancel) {
			cancel = !music.isPlaying();
		}
		
		if (cancel) {
			music.release();
		}
		
		return cancel ? -1L : actualTime + 250L;
	}
}
