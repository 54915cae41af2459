package app.betting.offer;

import app.cache.StringMap;
import app.id.Labels;
import app.id.Level;

// Labels keyed by Level values, each with a duration.
// Subclasses choose the key for given settings in resolveKey().
public abstract class DurationLabelTable implements Labels {

    public final StringMap<Level, String> labels;    // Display names indexed by level key
    public final StringMap<Level, Long>   durations; // Duration per level key

    public DurationLabelTable() {
        labels    = new StringMap<>(8);
        durations = new StringMap<>(8);
    }

    /**
     * Implementations must return a key that was passed to addEntry, or labelOf and the durations
     * lookup find no entry for it.
     */
    public abstract Level resolveKey(GameSettings config);

    /**
     * Label and duration go in together under the same key, so both maps always hold the same key
     * set.
     */
    public final void addEntry(Level key, String label, long durationMs) {
        labels   .put(key, label);
        durations.put(key, durationMs);
    }

    @Override
    public final int count() {
        return labels.size();
    }

    @Override
    public final Level levelAt(int index) {
        // Index order comes from the labels map, so index must be within 0 to count() - 1.
        return labels.keyAt(index);
    }

    @Override
    public final String labelOf(Level key) {
        return labels.get(key);
    }
}
