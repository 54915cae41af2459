package app.firm.catalog;

import app.nav.AppContext;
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
 * AppInfo names, with the maker's copyright and contact address.
 */
public final class GameCatalog extends ItemSource.BaseItemSource {

    public static final SoftwareId romId = new SoftwareId( "rom" );

    public static final GameCatalog instance = new GameCatalog();

    public static final String website = "http://www.harborstudio.example";

    /**
     * Built on first use: SoftwareDetails reads the running workspace.
     */
    public SoftwareList list;

    @Override
    public ProgramCopyright getCopyright()
    {
        return new ProgramCopyright( "Harbor Studio", "Harbor Studio", website, null, null,
            Section.create( "Harbor Studio", Item.create( "contact@studio.example" ) ), null );
    }

    @Override
    public SoftwareList listSoftware()
    {
        if (this.list == null) {
            String name = AppContext.getInstance().buildConfig().getAppName();
            this.list = new SoftwareList( new SoftwareDetails[] {
                new SoftwareDetails( romId, name, null, null, null, null, 0, website, null, null, null, null,
                    null, null, null, null, null, null, null, 0, new ItemBinding[0] ) } );
        }
        return this.list;
    }

    /**
     * Fills the report from the catalog entry with that id; an id not in the catalog gets a report
     * with the id alone.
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
        }
        return report;
    }
}
