package app.ui;

/**
 * Entry counts of one locale of a translation set: all entries, the translated ones and the
 * skipped ones.
 */
public class TranslationStats {
    public long totalCount;
    public long translatedCount;
    public long skippedCount;

    public long getTotalCount() {
        return totalCount;
    }

    public long getTranslatedCount() {
        return translatedCount;
    }

    public long getSkippedCount() {
        return skippedCount;
    }
}
