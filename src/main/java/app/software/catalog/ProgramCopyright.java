package app.software.catalog;

import app.film.Picture;
import app.locale.AppLocale;
import app.clock.sync.DateFormatter;
import app.person.contact.Section;
import app.phone.util.PhoneNumberFacade;

public class ProgramCopyright {

    public final String name;
    public final String owner;
    public final String website;
    public final String description;
    public final String hype;
    public final Section category;
    public final Picture config;

    public ProgramCopyright( String name, String owner, String website, String description, String hype, Section category, Picture config )
    {
        this.name = name;
        this.owner = owner;
        this.website = website;
        this.description = description;
        this.hype = hype;
        this.category = category;
        this.config = config;
    }

    public String getHype() { return this.hype; }

    public Section getCategory() { return this.category; }

    public String toString() { return this.localizedName( AppLocale.getDefault() ); }

    /**
     * Builds the copyright line, showing a year range up to the current year
     * when the given year lies in the past.
     */
    public String formatCopyright( int year )
    {
        // The current year comes from the synced clock, not the device's own.
        int currentYear = DateFormatter.getInstance().getYear();
        // Prints just the year when it is not before the current game year, otherwise a range; e.g. 2019
        // with current 2024 gives "2019-2024". A year after the current one yields just that year,
        // such as "2026".
        return "Copyright \u00a9 " + (year >= currentYear ? (Object)(year) : (year + "-" + currentYear)) + " " + this.owner;
    }

    /**
     * The stored name is passed through formatFor for the given locale rather than shown as is.
     */
    public String localizedName( AppLocale locale ) { return PhoneNumberFacade.formatFor( locale, this.name ); }
}
