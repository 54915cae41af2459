/*
 * Click handler for the coin purchase button built by CashMenu. It opens the product selection
 * dialog on the shop's cashier for the default product id, with an EmptyCallback bound to this
 * action.
 */
package store.purchase.ui;

import app.game.context.GameContext;
import app.ui.menu2.Button;
import store.inventory.Purchase2;

public class BuyCoinsAction extends Button.Action {
    public final CashMenu.CashMenuBuilder builder;
    public final GameContext coins;

    public BuyCoinsAction(CashMenu.CashMenuBuilder builder, GameContext context) {
        this.builder = builder;
        this.coins = context;
    }

    @Override
    public void onClick() {
        ProductSelectionDialog.loadWithMessage(this.coins.getShopPresenter().getCashier(), new EmptyCallback(this), null, Purchase2.DEFAULT_ID);
    }
}
