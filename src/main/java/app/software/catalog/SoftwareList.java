/*
 * Keeps a fixed-size, ordered list of SoftwareDetails and looks entries up by id or by position.
 * It can skip one id so that positions count only the remaining entries.
 */
package app.software.catalog;

import app.glyph.error.RuntimeWrapperException;
import app.software.catalog.SoftwareDetails.SoftwareId;

import java.util.Arrays;
import java.util.List;

public class SoftwareList {

    public final List<SoftwareDetails> items;

    public SoftwareList( SoftwareDetails[] items )
    {
        super();
        this.items = Arrays.asList( items );
    }

    public SoftwareDetails findSoftware( SoftwareId identity )
    {
        // Returns the first entry whose id equals the given one, or null when none does; a null
        // identity finds nothing.
        for (int k = 0; k < this.items.size(); k++) {
            if (this.items.get( k ).getIdentity().equals( identity )) {
                return this.items.get( k );
            }
        }

        return null;
    }

    /**
     * Counts all entries except the one with the given identity; a null
     * identity excludes nothing.
     */
    public int countExcluding( SoftwareId exclude )
    {
        int size = 0;

        for (int k = 0; k < this.items.size(); k++) {
            if (exclude == null || (!this.items.get( k ).getIdentity().equals( exclude ))) {
                size++;
            }
        }

        return size;
    }

    public SoftwareDetails softwareAt( int position ) { return this.softwareAt( position, null ); }

    public SoftwareDetails softwareAt( int position, SoftwareId exclude )
    {
        // Counts down over the entries that are not excluded. Example: with entries A, B, C and B
        // excluded, position 1 returns C and position 2 throws; countExcluding gives the valid
        // range.
        int index = position;

        for (int k = 0; k < this.items.size(); k++) {
            if (exclude == null || (!this.items.get( k ).getIdentity().equals( exclude ))) {
                if (index-- == 0) {
                    return this.items.get( k );
                }
            }
        }

        throw new RuntimeWrapperException( "Illegal software index." );
    }

    public int count() { return this.countExcluding( null ); }
}
