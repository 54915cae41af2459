/*
 * Factory that returns a new BundleList widget on each create call; the form context and the owner
 * presenter play no part.
 */
package app.game.launch;

import app.bundle.download.ui.BundleList;
import app.ui.widget.wrapper.Contexts;

public class TradeLoaderFactory extends BundleList.BundleListFactory {
    public final ScreenPresenter owner;

    public TradeLoaderFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        return new BundleList.BundleListWidget();
    }
}
