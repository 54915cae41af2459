package app.firm.catalog;

import app.nav.AppContext;
import app.person.contact.Email;
import app.person.contact.Item;
import app.person.contact.Section;
import app.software.catalog.ItemSource;
import app.software.catalog.ProgramCopyright;
import app.software.catalog.SoftwareDetails;
import app.software.catalog.SoftwareDetails.ItemBinding;
import app.software.catalog.SoftwareDetails.SoftwareId;
import app.software.catalog.SoftwareList;
import app.software.catalog.SoftwareReport;

/**
 * The maker's catalog of programs: this game alone, under the "rom" id that the platform's
 * AppInfo names, with the maker's copyright and contact address. The game's name and year are the
 * app's own (its resources: its name and build time); the maker's name and addresses are settings
 * (system properties "catalog.owner", "catalog.link", "catalog.mail", "catalog.feed",
 * "catalog.talk", "catalog.team", "catalog.stat", "catalog.download"), none with a built-in value
 * (an unset one is an empty address);
 * without an owner set, the game's name stands as its owner. A report's revision is the build's
 * version line, as the build configuration reads it.
 */
public final class GameCatalog extends ItemSource.BaseItemSource {

    public static final SoftwareId romId = new SoftwareId( "rom" );

    public static final GameCatalog instance = new GameCatalog();

    /**
     * The maker's setting of the given name (the system property "catalog." + name), or empty.
     */
    public static String setting( String name )
    {
        return System.getProperty( "catalog." + name, "" );
    }

    @Override
    public ProgramCopyright getCopyright()
    {
        String name = AppContext.getInstance().buildConfig().getAppName();
        String owner = System.getProperty( "catalog.owner", name );
        Item contact = Item.create( setting( "mail" ).isEmpty() ? null : setting( "mail" ) );
        if (contact.getFirstEmail() == null) {
            // unset: an empty address, so a report mailed goes where the user's mail app is told
            contact.addEmail( new Email() );
            Email.setAddress( contact.getFirstEmail(), "" );
        }
        return new ProgramCopyright( name, owner, setting( "link" ), null, null,
            Section.create( owner, contact ), null );
    }

    /**
     * Built on each call from the running workspace and the settings, so a setting changed
     * between two runs of the program is read by the next.
     */
    @Override
    public SoftwareList listSoftware()
    {
        String name = AppContext.getInstance().buildConfig().getAppName();
        int year = AppContext.getInstance().buildConfig().getBuildTime().getYear();
        String mail = getCopyright().getCategory().getFirstEmail().getAddress();
        return new SoftwareList( new SoftwareDetails[] {
            new SoftwareDetails( romId, name, null, null, null, null, year, setting( "link" ), setting( "feed" ), mail,
                setting( "talk" ), setting( "team" ), null, setting( "stat" ), setting( "download" ), null, null, null,
                null, 0, new ItemBinding[0] ) } );
    }

    /**
     * Fills the report from the catalog entry with that id, its author line the maker's copyright
     * of the entry's year; an id not in the catalog gets a report with the id alone.
     */
    @Override
    public SoftwareReport buildReport( SoftwareId identity )
    {
        SoftwareReport report = new SoftwareReport( identity );
        SoftwareDetails details = findSoftware( identity );
        if (details != null) {
            report.setName( details.getName() );
            report.setLink( details.getLink() );
            report.setMail( details.getMail() );
            report.setYear( details.getYear() );
            report.setFeed( details.getFeed() );
            report.setTalk( details.getTalk() );
            report.setTeam( details.getTeam() );
            report.setStat( details.getStat() );
            report.setDownload( details.getDownload() );
            report.setAuthor( getCopyright().formatCopyright( details.getYear() ) );
            report.setRevision( AppContext.getInstance().buildConfig().getVersionString() );
        }
        return report;
    }
}
