/*
 * Collects SoftwareLine entries and joins their formatted text into one string.
 */
package app.software.catalog;

import java.util.ArrayList;

public class SoftwareLineList extends ArrayList<SoftwareLine> {

    public SoftwareLineList( int capacity )
    {
        super( capacity );
    }

    public String format( boolean isBB, boolean withLinks )
    {
        String ret = "";

        // Every line, including the last, is followed by {WRAP} in BB mode or by a newline
        // otherwise; an empty list yields an empty string.
        for (int k = 0; k < this.size(); k++) {
            ret += this.get( k ).format( isBB, withLinks );

            if (isBB) {
                ret += "{WRAP}";
            } else {
                ret += "\n";
            }
        }

        return ret;
    }

    public String toString() { return format(false, false); }
}
