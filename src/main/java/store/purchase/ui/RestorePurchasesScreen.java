package store.purchase.ui;

import app.App;
import app.game.context.GameContext;
import app.map.download.ShopManager;
import app.ui.layout.split.SingleChildFrameLayout;

/**
 * The existing-purchases panel of ModdingMenu, shown only to a subscriber: one who owns the shop's
 * subscription product (ShopManager.getSubscriptionOffer sells helpProduct). The panel itself is
 * still empty.
 */
public class RestorePurchasesScreen extends SingleChildFrameLayout {

	public RestorePurchasesScreen(GameContext session) {
		super();
	}

	public static boolean isSubscriber() {
		return App.getInstance().getShopPresenter().getCashier().isPurchased(ShopManager.helpProduct);
	}
}
