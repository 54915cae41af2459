/*
 * Pairs a Proficiency level with a Language; both are public and stay null until set. EntryAdapter
 * reads and writes them through the static getters and setters. The nested Proficiency enum has
 * its own ordinal-based ADAPTER.
 */
package app.person.attributes;

import app.loader2.AbstractSerializer;
import app.text.digits.Language;

public final class Entry {
    public static final AbstractSerializer<Entry> ADAPTER = new EntryAdapter();
    public Proficiency proficiency;
    public Language language;

    public static Proficiency getProficiency(final Entry entry) {
        return entry.proficiency;
    }

    public static Language getLanguage(final Entry entry) {
        return entry.language;
    }

    public Entry() {}

    /**
     * Returns the value just stored rather than the Entry, so the call can be used inside an
     * expression.
     */
    public static Proficiency setProficiency(final Entry entry, final Proficiency value) {
        entry.proficiency = value;
        return value;
    }

    public static Language setLanguage(final Entry entry, final Language value) {
        entry.language = value;
        return value;
    }

    public enum Proficiency {
        SIMPLE,
        MEDIUM,
        FLUENT,
        /**
         * Serialized by ordinal through ProficiencyAdapter, so SIMPLE, MEDIUM, FLUENT and NATIVE
         * must keep this order.
         */
        NATIVE;

        public static final AbstractSerializer<Proficiency> ADAPTER = new ProficiencyAdapter();
        public static final Proficiency[] VALUES = Proficiency.values();

        public static Proficiency[] getAll() { return VALUES; }
    }
}
