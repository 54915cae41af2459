/*
 * Factory whose create call returns a new BundleListPresenter.ListState each time; the form
 * context argument and the owner field are not read.
 */
package app.game.launch;

import app.bundle.download.ui.BundleListPresenter;
import app.ui.widget.wrapper.Contexts;

public class ProfileLoaderFactory extends BundleListPresenter.ListViewType {
    public final ScreenPresenter owner;

    public ProfileLoaderFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        return new BundleListPresenter.ListState();
    }
}
