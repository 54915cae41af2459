package app.software.catalog;

import app.firm.catalog.GameCatalog;
import app.nav.Civilization;
import app.refcount.ScopedCaches;
import app.software.catalog.SoftwareDetails.SoftwareId;

public interface ItemSource {

    public abstract ProgramCopyright getCopyright();

    public abstract SoftwareReport buildReport(SoftwareId identity);

    public abstract SoftwareList listSoftware();

    public static abstract class BaseItemSource implements ItemSource {

        public final SoftwareDetails findSoftware( SoftwareId identity )
        {
            return listSoftware().findSoftware( identity );
        }

        public final SoftwareReport createDefaultReport()
        {
            // The id is taken from the Civilization singleton's configuration at call time, so
            // each call uses the app key current at that moment.
            return buildReport( Civilization.getInstance().buildConfig().getAppKey() );
        }

        public BaseItemSource()
        {
            super();
        }
    }

    static final class ItemSourceHolder implements ScopedCaches {

        public static ItemSource instance = GameCatalog.instance;

        public static ItemSource getInstance() { return instance; }

        public static void setInstance( ItemSource instance ) { ItemSourceHolder.instance = instance; }
    }
}
