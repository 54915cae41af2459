package store.purchase.ui;

import static org.junit.Assert.assertNotNull;

import app.login.AccountScreen;
import app.login.ProfileRefreshAction;
import app.ui.control.AbstractPanel;
import app.ui.layouts.LayoutFactory;
import game.platform.Frames;
import game.platform.Running;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import store.inventory.InventoryManager;

/** From the started app, signed in, the account screen's Coins button opens the cash menu of the running game. */
@RunWith(RobolectricTestRunner.class)
public class CoinsDialogTest {

	@Test
	public void coinsOpensTheCashMenu() throws Exception {
		Running running = Running.start();
		Frames.signIn("ana");
		InventoryManager cashier = (InventoryManager) running.game.getShopPresenter().getCashier();
		running.runUntil(() -> cashier.products != null); // the shop loads its cashier when it is created

		new ProfileRefreshAction(new AccountScreen.AccountPanel(running.game)).onClick(); // the products tab's Coins button
		List<AbstractPanel> shown = LayoutFactory.getCachedPanel().items;
		CashMenu menu = Frames.find(shown.get(shown.size() - 1), CashMenu.class);
		assertNotNull(menu); // built for the running game: no coins product is listed, so its summary is empty
		assertNotNull(((CashMenu.CashMenuBuilder) menu.getHost()).menu);
	}
}
