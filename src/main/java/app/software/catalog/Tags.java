/*
 * Pairs a DateFormatter kind with an array of string values and renders the values as one line.
 */
package app.software.catalog;

import app.clock.sync.DateFormatter;

public final class Tags {

    public final DateFormatter kind;
    public final String[] values;

    public Tags( DateFormatter kind, String[] values )
    {
        super();
        this.kind = kind;
        this.values = values;
    }

    public String[] getValues() { return this.values; }

    public DateFormatter getKind() { return this.kind; }

    public String toString()
    {
        String ret = "";
        // Each value gets a " - " prefix with no line breaks between values; an empty array yields
        // an empty string.
        for (int index = 0; index < this.values.length; index++) {
            ret += " - " + this.values[index];
        }
        return ret;
    }
}
