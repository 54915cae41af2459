/*
 * Records one pending task, identified by a pair of a CargoId and a User, with equality and
 * hashing based on that id only. Apart from the final id, its state is an active flag, six long
 * time values, a Stamp schedule and start and finish times. All of these are public and can be
 * changed through static setters that return the stored value. create starts a task as active,
 * with every long at zero and no schedule. isExpired and canTranslate both return true exactly
 * when the active flag is false.
 */
package app.pending;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.id.Identifiable;
import app.id.Pair;
import app.id.Stamp;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

public final class PendingTask implements Identifiable<PendingTask.PendingTaskId>, Role.Marker {
    /**
     * Both names refer to the same ItemStatsSerializer instance.
     */
    public static final AbstractSerializer<PendingTask> adapter = new ItemStatsSerializer();
    public static final AbstractSerializer<PendingTask> SERIALIZER = adapter;
    /**
     * This id is final, unlike PendingEntry's, so a task's equality and hash cannot change after
     * construction.
     */
    public final PendingTaskId taskId;
    public DateFormatter finishedAt;
    public Stamp schedule;
    public DateFormatter startedAt;
    public boolean active;
    public long lastTime;
    public long lowTime;
    public long firstTime;
    public long highTime;
    public long offset;
    public long deadline;

    public PendingTask(PendingTaskId taskId2) {
        this.taskId = taskId2;
    }

    // Static field accessors used by the serializers.
    public static PendingTaskId getTaskId(PendingTask task) {
        return task.taskId;
    }

    public static boolean isActive(PendingTask task) {
        return task.active;
    }

    public static DateFormatter getFinishedAt(PendingTask task) {
        return task.finishedAt;
    }

    public static long getLastTime(PendingTask task) {
        return task.lastTime;
    }

    public static long getLowTime(PendingTask task) {
        return task.lowTime;
    }

    public static long getFirstTime(PendingTask task) {
        return task.firstTime;
    }

    public static long getHighTime(PendingTask task) {
        return task.highTime;
    }

    public static long getOffset(PendingTask task) {
        return task.offset;
    }

    public static long getDeadline(PendingTask task) {
        return task.deadline;
    }

    public static Stamp getSchedule(PendingTask task) {
        return task.schedule;
    }

    public static DateFormatter getStartedAt(PendingTask task) {
        return task.startedAt;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only the ids, null-safe on both sides, so tasks that differ in times or flags
        // but share an id are equal.
        return obj != null && (obj instanceof PendingTask) && (this.taskId == null ? ((PendingTask) obj).taskId == null : this.taskId.equals(((PendingTask) obj).taskId));
    }

    @Override
    public int hashCode() {
        return this.taskId == null ? 0 : this.taskId.hashCode();
    }

    // The name the language session reads the schedule by.
    public Stamp getTimestamp() {
        return getSchedule();
    }

    public Stamp getSchedule() {
        return this.schedule;
    }

    public long getLowTime() {
        return this.lowTime;
    }

    public boolean isActive() {
        return this.active;
    }

    // A task that is no longer active has run out.
    public boolean isExpired() {
        return !this.active;
    }

    // The translator may translate the file once root's ban (this task, in force) has run out.
    public boolean canTranslate() {
        return isExpired();
    }

    /**
     * These static setters are the only methods the class offers for changing state after
     * construction. Each returns its argument so the call can be used inline.
     */
    public static DateFormatter setFinishedAt(PendingTask task, DateFormatter finishedAt2) {
        task.finishedAt = finishedAt2;
        return finishedAt2;
    }

    public static long setLowTime(PendingTask task, long lowTime2) {
        task.lowTime = lowTime2;
        return lowTime2;
    }

    public static long setFirstTime(PendingTask task, long firstTime2) {
        task.firstTime = firstTime2;
        return firstTime2;
    }

    public static long setHighTime(PendingTask task, long highTime2) {
        task.highTime = highTime2;
        return highTime2;
    }

    public static long setOffset(PendingTask task, long offset2) {
        task.offset = offset2;
        return offset2;
    }

    public static long setDeadline(PendingTask task, long deadline2) {
        task.deadline = deadline2;
        return deadline2;
    }

    @Override
    public PendingTaskId id() {
        return this.taskId;
    }

    public static boolean setActive(PendingTask task, boolean active2) {
        task.active = active2;
        return active2;
    }

    public static DateFormatter setStartedAt(PendingTask task, DateFormatter startedAt2) {
        task.startedAt = startedAt2;
        return startedAt2;
    }

    public static long setLastTime(PendingTask task, long lastTime2) {
        task.lastTime = lastTime2;
        return lastTime2;
    }

    public static Stamp setSchedule(PendingTask task, Stamp schedule2) {
        task.schedule = schedule2;
        return schedule2;
    }

    /**
     * cargoId and taskStatus form the id. timeProvider seeds both startedAt and finishedAt, each
     * through its own copyOf call, so both hold the same time at first.
     */
    public static PendingTask create(CargoId cargoId, User taskStatus, DateFormatter timeProvider) {
        PendingTask pendingTask = new PendingTask(new PendingTaskId(cargoId, taskStatus));
        // A new task is active, so isExpired and canTranslate return false until setActive(task,
        // false) is called.
        pendingTask.active = true;
        pendingTask.lastTime = 0L;
        pendingTask.lowTime = 0L;
        pendingTask.firstTime = 0L;
        pendingTask.highTime = 0L;
        pendingTask.offset = 0L;
        pendingTask.deadline = 0L;
        pendingTask.schedule = null;
        pendingTask.startedAt = DateFormatter.Adapter.copyOf(timeProvider);
        pendingTask.finishedAt = DateFormatter.Adapter.copyOf(timeProvider);
        return pendingTask;
    }

    /**
     * Pairs the owner with the User passed as taskStatus. Only the User half has an accessor in
     * this class.
     */
    public static final class PendingTaskId extends PairHolder<CargoId, User> implements Role.Marker {
        public static final AbstractSerializer<PendingTaskId> adapter = new CargoStateSerializer();
        public static final AbstractSerializer<PendingTaskId> SERIALIZER = adapter;

        public PendingTaskId(CargoId taskId, User taskStatus) {
            super(new Pair.ComparablePair(taskId, taskStatus));
        }

        public User getTaskStatus() {
            return (User) ((Pair.ComparablePair) getValue()).getSecond();
        }
    }
}
