/*
 * Rating dialog type factory that builds a RatingDialogImpl for each form context, wrapping the
 * panels from MenuAssets.getPanels in a new RatingPanels.
 */
package app.game.launch;

import app.rating.view.RatingDialog;
import app.rating.view.RatingPanels;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class EProviderFactory extends RatingDialog.RatingDialogType {
    public final ScreenPresenter component;
    public final MenuAssets assets;
    public EProviderFactory(ScreenPresenter component, MenuAssets assets) {
        this.component = component;
        this.assets = assets;
    }

    @Override
    public Factory.ServiceContext create(Factory.FormContext context) {
        return new RatingDialog.RatingDialogImpl(new RatingPanels(MenuAssets.getPanels(assets)));
    }

}
