/*
 * Delayed job that writes a ReviewStats back to its file when ready; every ReviewStats constructor
 * schedules one.
 */
package app.review.flow;

import app.render.task.DelayedWorker;

public class ReviewFlushTask extends DelayedWorker {

	public final ReviewStats stats;

	public ReviewFlushTask(ReviewStats stats) {
		this.stats = stats;
	}

	@Override
	public void onReady() {
		ReviewStats.saveStats(stats);
	}
}
