package app.login;

import static org.junit.Assert.assertEquals;

import app.chat.roster.UserManager;
import app.font.load.SkinHost;
import app.game.context.GameContext;
import app.map.download.ShopPresenter;
import app.nav.Stubs;
import app.net.auth.callbacks.SessionCallbacks;
import app.network.managers.NetworkContext;
import app.shop.model.CompositeStore;
import app.shop.model.Store;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import app.clock.sync.DateFormatter;
import app.id.IdList;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import store.inventory.CachedBalance;
import store.inventory.InventoryManager;
import store.inventory.Purchase2;

/** Job 3 (account screen, products): the Products tab lists the purchases that still have time left, and only those. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {

	@After
	public void tearDown() { ViewModel.Holder.setInstance(null); }

	@Test
	public void theProductsTabListsOnlyPurchasesWithTimeLeft() throws Exception {
		LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
		Purchase2 running = product(1L), expired = product(2L), never = product(3L);
		InventoryManager inventory = new InventoryManager(new CompositeStore(new Store[0]),
				app.shop.model.Inventory.create(null, false, 4).getIndex(), null, null);
		inventory.products = new IdList<Purchase2, Purchase2.PurchaseId>(List.of(running, expired, never));
		inventory.purchases = new IdList<CachedBalance, CachedBalance.Key>(new ArrayList<>(List.of(
				balance(running, DateFormatter.now() + 86400000L), balance(expired, DateFormatter.now() - 1000L))));
		ShopPresenter shop = (ShopPresenter) Proxy.newProxyInstance(ShopPresenter.class.getClassLoader(),
				new Class<?>[] {ShopPresenter.class}, (proxy, method, args) -> method.getName().equals("getCashier") ? inventory : null);
		NetworkContext<Object> network = new NetworkContext<>(null, null, null, null);
		NetworkContext.setBaseManager(network, new UserManager(Stubs.stub(SessionCallbacks.class), null, null, null, null, null, null, null, null));
		GameContext game = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(), new Class<?>[] {GameContext.class},
				(proxy, method, args) -> method.getName().equals("getNetwork") ? network
						: method.getName().equals("getShopPresenter") ? shop : null);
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
