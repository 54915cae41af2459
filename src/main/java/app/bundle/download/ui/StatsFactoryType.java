/*
 * Option type used as SheetStatsFactoryBase.TYPE; createFactory returns a new StatsFactory bound
 * to it.
 */
package app.bundle.download.ui;

public final class StatsFactoryType extends app.ui.widget.wrapper.Forms.Options.OptionType {

    public StatsFactoryType() {
    }

    @Override
    public app.bundle.download.ui.SheetStatsController.SheetStatsFactory createFactory() {
        return new app.bundle.download.ui.StatsFactory(this);
    }
}
