/*
 * Sheet stats factory whose create returns a fresh SheetStatsControllerImpl for every form
 * context, built with no arguments.
 */
package app.game.launch;

import app.bundle.download.ui.SheetStatsController;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class VProviderFactory extends SheetStatsController.SheetStatsFactory {
    public final ScreenPresenter component;
    public VProviderFactory(ScreenPresenter component) {
        this.component = component;
    }

    @Override
    public Factory.ServiceContext create(Factory.FormContext context) {
        return new SheetStatsController.SheetStatsControllerImpl();
    }

}
