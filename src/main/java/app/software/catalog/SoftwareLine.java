/*
 * Represents one line made of a name, an info text, an optional link and an optional description,
 * and renders it as plain text or with curly-brace link tags.
 */
package app.software.catalog;

import app.phone.util.PhoneNumberFacade;

public class SoftwareLine {

    public final String name;
    public final String link;
    public final String info;
    public final String description;

    public SoftwareLine( String name, String info )
    {
        // The shorter constructors chain down, passing null for the missing link and description.
        this( name, info, null );
    }

    public SoftwareLine( String name, String info, String link )
    {
        this( name, info, link, null );
    }

    public SoftwareLine( String name, String info, String link, String description )
    {
        super();
        this.name = name;
        this.info = info;
        this.link = link;
        this.description = description;
    }

    /**
     * Formats the line; in BB mode the info is wrapped in a link tag when
     * links are requested and a link is present.
     */
    public String format( boolean isBB, boolean withLinks )
    {
        String ret = "";

        // Only BB mode with withLinks true and a non-null link differs; the other two branches
        // build the same text. Example with normalized name N, info 2.0, link L and no
        // description: BB with links gives N - {LINK:L}2.0{/LINK}, otherwise N - 2.0.
        if (isBB) {
            if (withLinks && (this.link != null)) {
                ret = (PhoneNumberFacade.normalize( this.name ) + " - {LINK:" + this.link + "}" + this.info + "{/LINK}" + (this.description != null ? " - " + this.description : ""));
            } else {
                ret = (PhoneNumberFacade.normalize( this.name ) + " - " + this.info + (this.description != null ? " - " + this.description : ""));
            }
        } else {
            ret = (PhoneNumberFacade.normalize( this.name ) + " - " + this.info + (this.description != null ? " - " + this.description : ""));
        }

        return ret;
    }

    public String toString() { return this.format( false, false ); }
}
