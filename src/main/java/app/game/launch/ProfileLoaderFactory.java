package app.game.launch;

import app.bundle.download.ui.BundleListPresenter;
import app.ui.widget.wrapper.Contexts;

public class ProfileLoaderFactory extends BundleListPresenter.ListViewType {
    public final ScreenPresenter owner;

    public ProfileLoaderFactory(ScreenPresenter v1) {
        this.owner = v1;
    }

    /**
     * Ignores the form context and the owner; every call returns a fresh list state.
     */
    @Override
    public Contexts.ServiceContext create(Contexts.FormContext v1) {
        return new BundleListPresenter.ListState();
    }
}
