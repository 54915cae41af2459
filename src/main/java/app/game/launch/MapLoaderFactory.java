/*
 * Factory that returns a new BundleActionDialogImpl for every create call; nothing from the form
 * context or the stored presenter feeds into it.
 */
package app.game.launch;

import app.bundle.download.ui.BundleActionPresenter;
import app.ui.widget.wrapper.Contexts;

public class MapLoaderFactory extends BundleActionPresenter.BundleActionTypeBase {
    public final ScreenPresenter owner;

    public MapLoaderFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        return new BundleActionPresenter.BundleActionDialogImpl();
    }
}
