/*
 * Completes DownloadQueueBase.create. Once the root loader finishes, onDone copies the durations
 * table and the three loaded values into the queue, puts the queue in the result holder and passes
 * it to the callback. onError only forwards the exception, so the queue's fields stay as they
 * were.
 */
package app.map.download;

import app.achievements.AchievementManager;
import app.betting.offer.DurationLabelTable;
import app.loader2.Loader2;
import app.render.task.Callback;
import app.review.flow.ReviewStats;
import app.render.task.Action;
import app.sync.bundle.EndeavorStats;

public final class LoadTask extends Action {

    public final DownloadQueueBase queue;
    public final DurationLabelTable durations;
    public final Callback callback;
    public final Loader2.Holder reviewStatsHolder;
    public final Loader2.Holder managerHolder;
    public final Loader2.Holder statsHolder;
    public final Loader2.Holder resultHolder;

    public LoadTask(
            DownloadQueueBase owner,
            DurationLabelTable state,
            Loader2.Holder<ReviewStats> reviewStats,
            Loader2.Holder<AchievementManager> manager,
            Loader2.Holder<EndeavorStats> stats,
            Loader2.Holder output,
            Callback callback
    ) {
        queue = owner;
        durations = state;
        reviewStatsHolder = reviewStats;
        managerHolder = manager;
        statsHolder = stats;
        resultHolder = output;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        DownloadQueueBase.setDurations(queue, durations);
        DownloadQueueBase.setReviewStats(queue, (ReviewStats) reviewStatsHolder.value);
        DownloadQueueBase.setManager(queue, (AchievementManager) managerHolder.value);
        DownloadQueueBase.setStats(queue, (EndeavorStats) statsHolder.value);
        // The holder is filled before the callback runs, so code reading the holder from inside
        // onSuccess already sees the queue.
        resultHolder.value = queue;
        callback.onSuccess(resultHolder.value);
    }

    @Override
    public void onError(Exception error) {
        callback.onError(error);
    }

}
