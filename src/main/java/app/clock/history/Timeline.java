package app.clock.history;

import app.achievements.AchievementDefinition;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;
import java.util.List;

/**
 * An entity that contains the clock record of a game, that is, a list of entries, each with the player who did the
 * move and the moment in time.
 */
public final class Timeline {

    /** The codec to use to (de)serialize. */
    public static final AbstractSerializer<Timeline> CODEC = new SummarySerializer();

    /**
     * The moves in the order in which they have been done.
     */
    private List<Entry> entries;

    /**
     * Leaves the entry list null; add fails until the list is set, so use create() for a usable
     * empty timeline.
     */
    public Timeline() {
    }

    /**
     * Creates and returns a new timeline instance.
     *
     * @return The new timeline (empty).
     */
    public static Timeline create() {
        final Timeline timeline = new Timeline();
        // Capacity 2 is only an initial size; the list grows as moves are added.
        timeline.entries = new ArrayList<>(2);
        return timeline;
    }

    /**
     * Adds a move to this timeline.
     *
     * @param who The user who did the move.
     * @param when The moment in time in millis.
     */
    public void add(final AchievementDefinition.AchievementId who, final long when) {
        // Entries are appended in call order, so the list order is the order of the calls, not
        // sorted by the timestamp.
        this.entries.add(new Entry(who, when));
    }

    /**
     * Immutable pair of who moved and when; both fields are final and set only here.
     */
    public static final class Entry {

        /** The codec to use to (de)serialize. */
        static final AbstractSerializer<Entry> CODEC = new SummaryEntrySerializer();

        /** The player who did the move. */
        private final AchievementDefinition.AchievementId payload;

        /** The moment in time when the move was made (millis). */
        private final long timestamp;

        public Entry(final AchievementDefinition.AchievementId payload, final long timestamp) {
            this.payload = payload;
            this.timestamp = timestamp;
        }

        public static AchievementDefinition.AchievementId getPayload(final Entry entry) {
            return entry.payload;
        }

        public static long getTimestamp(final Entry entry) {
            return entry.timestamp;
        }
    }

    public static List<Entry> getEntries(final Timeline timeline) {
        return timeline.entries;
    }

    public static List<Entry> setEntries(final Timeline timeline, final List<Entry> entries) {
        timeline.entries = entries;
        return entries;
    }
}
