package app.game.launch;

import app.bundle.download.ui.BundleList;
import app.ui.widget.wrapper.Contexts;

public class TradeLoaderFactory extends BundleList.BundleListFactory {
    public final ScreenPresenter owner;

    public TradeLoaderFactory(ScreenPresenter v1) {
        this.owner = v1;
    }

    /**
     * Ignores the form context and the owner; every call returns a new bundle list widget.
     */
    @Override
    public Contexts.ServiceContext create(Contexts.FormContext v1) {
        return new BundleList.BundleListWidget();
    }
}
