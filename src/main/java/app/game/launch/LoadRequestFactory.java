package app.game.launch;

import app.ui.widget.wrapper.ScreenRegistry;
import store.purchase.ui.ProductSelectionDialog;
import store.purchase.ui.PurchaseHolder;

/**
 * Produces the product selection view.
 */
public class LoadRequestFactory extends ProductSelectionDialog.ProductViewType {

    /**
     * Kept for parity with the other factories; create uses only state.
     */
    public final ScreenPresenter screen;
    public final MenuAssets state;

    /**
     * The MenuAssets given here is the one handleDone built, and later requests read purchase
     * assets from it.
     */
    public LoadRequestFactory(ScreenPresenter s, MenuAssets c) {
        this.screen = s;
        this.state = c;
    }

    @Override
    public ScreenRegistry.ServiceContext create(ScreenRegistry.FormContext type) {
        // A new holder is made on every request, so each dialog gets its own wrapper around the
        // shared purchase asset.
        PurchaseHolder p = new PurchaseHolder(
                MenuAssets.getPurchaseAsset(this.state));
        // The services are looked up on each request, not cached, so the current game must be
        // set before the first request.
        return new ProductSelectionDialog.ProductSelectionView(p,
                GameLauncher.ConfigStore.getCurrentGame().getServices());
    }

}
