package app.login;

import static org.junit.Assert.assertEquals;

import app.App;
import app.game.context.GameContext;
import app.clock.sync.DateFormatter;
import app.id.IdList;
import game.platform.Frames;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import store.inventory.CachedBalance;
import store.inventory.InventoryManager;
import store.inventory.Purchase2;

/** Account screen, products: the Products tab lists the purchases that still have time left, and only those. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {

	@Test
	public void theProductsTabListsOnlyPurchasesWithTimeLeft() throws Exception {
		Frames.menu();
		GameContext game = App.get();
		Purchase2 running = product(1L), expired = product(2L), never = product(3L);
		// the started app's cashier, holding three products of which one was bought with time left and one has run out
		InventoryManager inventory = (InventoryManager) game.getShopPresenter().getCashier();
		inventory.products = new IdList<Purchase2, Purchase2.PurchaseId>(List.of(running, expired, never));
		inventory.purchases = new IdList<CachedBalance, CachedBalance.Key>(new ArrayList<>(List.of(
				balance(running, DateFormatter.now() + 86400000L), balance(expired, DateFormatter.now() - 1000L))));
		AccountScreen.AccountPanel panel = new AccountScreen.AccountPanel(game);
		assertEquals(1, panel.buttonLayout.getChildCount());
	}

	private static Purchase2 product(long number) {
		return new Purchase2(Purchase2.PurchaseId.create(Purchase2.ProductType.CONSUMABLE_NOT, number));
	}

	private static CachedBalance balance(Purchase2 product, long expiry) {
		CachedBalance balance = new CachedBalance(null, product.id());
		balance.setExpiry(new DateFormatter(expiry));
		return balance;
	}
}
