package store.purchase.ui;

import app.game.context.GameContext;
import app.ui.container.Widget;
import app.ui.widget.wrapper.WrapperHost;
import store.inventory.Inventory;
import store.inventory.InventoryManager;
import store.inventory.Purchase2;

/**
 * Builds the product screen for one product id of the running game's shop.
 */
public final class ProductScreenLoader {

	public static Widget create(GameContext context, Purchase2.PurchaseId id) {
		return create(context, id, null);
	}

	/**
	 * The product comes from the shop's inventory; one it does not list yet is shown by its id
	 * alone, and without an id (the avatar generator's, which no product list names) there is no
	 * product, so the screen's status updater skips it.
	 */
	public static Widget create(GameContext context, Purchase2.PurchaseId id, ProductScreen.ProductScreenListener listener) {
		Purchase2 product = null;
		Inventory cashier = context.getShopPresenter() != null ? context.getShopPresenter().getCashier() : null;
		if (cashier instanceof InventoryManager) {
			product = ((InventoryManager) cashier).getProduct(id);
		}
		if (product == null && id != null) {
			product = new Purchase2(id);
		}
		ProductScreen screen = new ProductScreen((ProductScreen.ProductScreenBase) WrapperHost.defaults.obtain(ProductScreen.ProductScreenBase.TYPE), product, context);
		return screen.setListener(listener);
	}
}
