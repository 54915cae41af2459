/*
 * Keeps a first-in, first-out list of pending item ids and answers size, item, byte and pack
 * questions by delegating to an AchievementManager and an EndeavorStats. create starts
 * ReviewStats, AchievementManager and EndeavorStats loads on one root loader, and LoadTask then
 * stores the results and the durations table into the queue. Until that task runs, manager, stats,
 * reviewStats and durations stay null, so methods that read manager or stats need the load to have
 * finished. setProgress and addItem queue an id when its progress goes from zero to at least one
 * byte, and poll hands the ids back out in that order.
 */
package app.map.download;

import app.achievements.AchievementDefinition;
import app.achievements.AchievementManager;
import app.betting.offer.DurationLabelTable;
import app.bundle.download.PackId;
import app.loader2.Loader2;
import app.render.task.Callback;
import app.review.flow.ReviewStats;
import app.sync.bundle.EndeavorStats;
import app.achievements.Achievement.AchievementType;
import app.achievements.Achievement.AchievementKey;
import java.util.ArrayList;
import java.util.List;

/**
 * Class responsible for handling a queue of downloads.
 */
public abstract class DownloadQueueBase implements DownloadQueue {

    public static final AchievementKey ACHIEVEMENT_1 = ((AchievementKey) null).of(AchievementType.WORTH, 1444181701000L);

    public static final AchievementKey ACHIEVEMENT_2 = ((AchievementKey) null).of(AchievementType.WORTH, 1444181702000L);

    public static final AchievementKey ACHIEVEMENT_3 = ((AchievementKey) null).of(AchievementType.WORTH, 1444181703000L);

    public static final AchievementKey ACHIEVEMENT_4 = ((AchievementKey) null).of(AchievementType.WORTH, 1444181704000L);

    public static final AchievementKey ACHIEVEMENT_5 = ((AchievementKey) null).of(AchievementType.WORTH, 1444181705000L);

    public static final AchievementKey ACHIEVEMENT_6 = ((AchievementKey) null).of(AchievementType.WORTH, 1444181761000L);

    public static final AchievementKey ACHIEVEMENT_7 = ((AchievementKey) null).of(AchievementType.WORTH, 1444181762000L);

    public static final AchievementKey ACHIEVEMENT_8 = ((AchievementKey) null).of(AchievementType.WORTH, 1444181763000L);

    public static final AchievementKey ACHIEVEMENT_9 = ((AchievementKey) null).of(AchievementType.WORTH, 1444183200000L);

    public static final AchievementKey ACHIEVEMENT_10 = ((AchievementKey) null).of(AchievementType.WORTH, 1444186800000L);

    public static final AchievementKey ACHIEVEMENT_11 = ((AchievementKey) null).of(AchievementType.WORTH, 1444186810000L);

    public static final AchievementKey ACHIEVEMENT_12 = ((AchievementKey) null).of(AchievementType.WORTH, 1444186820000L);

    public static final AchievementKey ACHIEVEMENT_13 = ((AchievementKey) null).of(AchievementType.WORTH, 1444186830000L);

    public static final AchievementKey ACHIEVEMENT_14 = ((AchievementKey) null).of(AchievementType.WORTH, 1444186840000L);

    /**
     * The fourteen keys above, in the same order.
     */
    public static final AchievementKey[] ACHIEVEMENTS = new AchievementKey[]{
            ACHIEVEMENT_1,
            ACHIEVEMENT_2,
            ACHIEVEMENT_3,
            ACHIEVEMENT_4,
            ACHIEVEMENT_5,
            ACHIEVEMENT_6,
            ACHIEVEMENT_7,
            ACHIEVEMENT_8,
            ACHIEVEMENT_9,
            ACHIEVEMENT_10,
            ACHIEVEMENT_11,
            ACHIEVEMENT_12,
            ACHIEVEMENT_13,
            ACHIEVEMENT_14
    };
    public AchievementManager manager;
    /**
     * Holds ids in the order they gained progress; an id can be added again if itemBytes reports
     * zero for it and it then rises once more.
     */
    public List<AchievementDefinition.AchievementId> pending = new ArrayList<>
            (8);
    public DurationLabelTable durations;
    public EndeavorStats stats;
    public ReviewStats reviewStats;

    public static <E extends DownloadQueueBase> Loader2.Holder
            <E> create(
            Callback<E> callback,
            DownloadQueueBase queue,
            DurationLabelTable state,
            AchievementDefinition[] list
    ) {
        Loader2.Holder<E> output = new Loader2.Holder<>();
        Loader2.RootLoader task = Loader2.RootLoader.createRoot();
        // All three loads report to the same root task, and LoadTask is attached after them.
        final Loader2.Holder<ReviewStats> reviewStatsHolder = ReviewStats.loadAsync(task.toCallback());
        final Loader2.Holder<AchievementManager> managerHolder = AchievementManager.loadAchievementsWith(task.toCallback(), list);
        final Loader2.Holder<EndeavorStats> statsHolder = EndeavorStats.load(task.toCallback());
        task.attachCallDone(new LoadTask(queue, state, reviewStatsHolder, managerHolder, statsHolder, output, callback));
        return output;
    }

    @Override
    public boolean isEmpty() {
        // Returns true when no items are pending.
        return pending.size() == 0;
    }

    @Override
    public AchievementDefinition poll() {
        if (pending.size() > 0) {
            // Takes the oldest id and turns it into its definition through the manager; an empty
            // queue gives null.
            return definitionOf(pending.remove(0));
        }
        return null;
    }

    @Override
    public ReviewStats getEngine() {
        return reviewStats;
    }

    @Override
    public final void stop() {
        manager.reset();
    }

    public final AchievementDefinition definitionOf(
            AchievementDefinition.AchievementId output) {
        return manager.findDefinition(output);
    }

    @Override
    public final AchievementDefinition getItem(int index) {
        return manager.getDefinition(index);
    }

    @Override
    public final int size() {
        return manager.getDefinitionCount();
    }

    @Override
    public final long totalBytes() {
        return manager.getTimePlayed();
    }

    @Override
    public final DurationLabelTable getState() {
        return durations;
    }

    @Override
    public final boolean containsPack(PackId pack) {
        return stats.hasMission(pack);
    }

    @Override
    public final long itemBytes(AchievementDefinition.AchievementId pack) {
        return manager.getProgress(pack);
    }

    public final void setProgress(AchievementDefinition.AchievementId pack,
                             long bytes) {
        // itemBytes is read before manager.setProgress, so the check sees the old value. Example:
        // at 0, setProgress(id, 500) queues the id, and a later setProgress(id, 800) sees 500 and
        // does not queue it again. Bytes of zero or below never queue anything.
        if (bytes >= 1 && itemBytes(pack) == 0) {
            pending.add(pack);
        }
        manager.setProgress(pack, bytes);
    }

    public final void addItem(AchievementDefinition.AchievementId id, long bytes) {
        // Same rule as in setProgress, but here the bytes are added to the current progress rather
        // than replacing it.
        if (bytes >= 1 && itemBytes(id) == 0) {
            pending.add(id);
        }
        manager.addProgress(id, bytes);
    }

    public final void trimTo(long limit) {
        // The limit is passed to addTimePlayed, whose counter totalBytes returns.
        manager.addTimePlayed(limit);
    }

    @Override
    public void dispose() {
    }

    /**
     * Each of these setters assigns one field and returns its argument.
     */
    public static DurationLabelTable setDurations(DownloadQueueBase instance, DurationLabelTable durations) {
        instance.durations = durations;
        return durations;
    }

    public static ReviewStats setReviewStats(DownloadQueueBase instance, ReviewStats reviewStats) {
        instance.reviewStats = reviewStats;
        return reviewStats;
    }

    public static AchievementManager setManager(DownloadQueueBase instance, AchievementManager manager) {
        instance.manager = manager;
        return manager;
    }

    public static EndeavorStats setStats(DownloadQueueBase instance, EndeavorStats stats) {
        instance.stats = stats;
        return stats;
    }
}
