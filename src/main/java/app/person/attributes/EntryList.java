/*
 * Holds an ordered list of Entry objects behind a final field; EntryListAdapter fills the list
 * when reading.
 */
package app.person.attributes;

import app.loader2.AbstractSerializer;

import java.util.ArrayList;
import java.util.List;

public final class EntryList {
    public static final AbstractSerializer<EntryList> ADAPTER = new EntryListAdapter();
    public final List<Entry> entries;

    public static List<Entry> getEntries(final EntryList list) {
        return list.entries;
    }

    /**
     * listSize only sets the initial capacity; the list itself always starts empty.
     */
    public EntryList(final int listSize) {
        this.entries = new ArrayList<Entry>(listSize);
    }
}
