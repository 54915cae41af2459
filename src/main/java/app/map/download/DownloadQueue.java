package app.map.download;

import app.achievements.AchievementDefinition;
import app.betting.offer.DurationLabelTable;
import app.bundle.download.PackId;
import app.review.flow.ReviewStats;

/**
 * Queue of AchievementDefinition items, each tracked by byte progress.
 */
public interface DownloadQueue extends Disposable {
    boolean isEmpty();

    AchievementDefinition poll();

    ReviewStats getEngine();

    void stop();

    /**
     * @param index Index.
     * @return An AchievementDefinition.
     */
    AchievementDefinition getItem(int index);

    public int size();

    public long totalBytes();

    public DurationLabelTable getState();

    boolean containsPack(PackId load);

    long itemBytes(AchievementDefinition.AchievementId pack);

    /** The downloads under way (the login status panel's watcher reads it): the queued items. */
    default int getActiveCount() {
        return size();
    }

    /** The finished downloads; no queue keeps them yet, so an empty list. */
    default java.util.List<AchievementDefinition> getCompleted() {
        return new java.util.ArrayList<>();
    }
}
