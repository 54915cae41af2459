/*
 * Factory created by StatsFactoryType; create builds a SheetStatsControllerImpl for the given form
 * context, to serve as a SheetStatsController's host form.
 */
package app.bundle.download.ui;

public class StatsFactory extends app.bundle.download.ui.SheetStatsController.SheetStatsFactory {

    public final app.bundle.download.ui.StatsFactoryType type;

    public StatsFactory(app.bundle.download.ui.StatsFactoryType type) {
        this.type = type;
    }

    @Override
    public app.bundle.download.ui.SheetStatsController.SheetStatsFactoryBase create(app.ui.widget.wrapper.Forms.FormContext context) {
        return new app.bundle.download.ui.SheetStatsController.SheetStatsControllerImpl(context);
    }
}
