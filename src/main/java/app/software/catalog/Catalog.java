package app.software.catalog;

/**
 * The app's software catalog as TitledField reads it: the default report of the shared item
 * source (ItemSourceHolder, GameCatalog unless replaced), built into its link.
 */
public final class Catalog {

    private static final Catalog INSTANCE = new Catalog();

    private Catalog() {
    }

    public static Catalog getInstance() {
        return INSTANCE;
    }

    /** The default report of the shared item source. */
    public Defaults defaults() {
        return new Defaults(((ItemSource.BaseItemSource) ItemSource.ItemSourceHolder.getInstance()).createDefaultReport());
    }

    /** A default report, built into its link. */
    public static final class Defaults {
        public final SoftwareReport report;

        Defaults(SoftwareReport report) {
            this.report = report;
        }

        public String build() {
            return report.link;
        }
    }
}
