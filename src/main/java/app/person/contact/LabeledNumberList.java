/*
 * An ArrayList of LabeledNumber entries with a shared serializer, plus helpers to peek at the
 * first entry and to insert a new entry at the front.
 */
package app.person.contact;

import app.loader2.AbstractSerializer;

import java.util.ArrayList;

public class LabeledNumberList extends ArrayList<LabeledNumber> {

    public static final AbstractSerializer<LabeledNumberList> SERIALIZER = new LabeledNumberListSerializer();

    public LabeledNumberList(int numberOfLabels) {
        super(numberOfLabels);
    }

    public LabeledNumber firstOrNull() {
        // An empty list gives null here instead of throwing from get(0).
        return (size() >= 1) ? get(0) : null;
    }

    public boolean hasFirst() {
        return firstOrNull() != null;
    }

    public void prepend(String label, String number) {
        LabeledNumber o = new LabeledNumber(label, number);
        add(0, o);
    }
}
