package app.game.launch;

import app.ui.widget.wrapper.ScreenRegistry;
import store.purchase.ui.InventoryBuyScreen;

/**
 * Produces the inventory buy screen.
 */
public class RequestFactory extends InventoryBuyScreen.InventoryBuyScreenType {

    /**
     * Held only so the factory keeps a link to the presenter that registered it; create
     * never reads it.
     */
    public final ScreenPresenter screen;

    public RequestFactory(ScreenPresenter s) {
        this.screen = s;
    }

    @Override
    public ScreenRegistry.ServiceContext create(ScreenRegistry.FormContext type) {
        return new InventoryBuyScreen.InventoryBuyScreenImpl();
    }

}
