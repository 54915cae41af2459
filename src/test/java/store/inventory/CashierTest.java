package store.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.status.User;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.game.launch.MenuState;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.id.IdList;
import app.map.download.ShopManager;
import app.shop.model.ProductBuilder;
import app.ui.control.RadioGroup;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.state.MessageType;
import app.render.task.Action;
import app.backend.gdx.WebFile;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.files.FileHandle;
import game.platform.Frames;
import game.platform.Started;
import game.platform.Steps;
import java.util.ArrayList;
import java.util.Collections;
import store.purchase.ui.ProductPurchaseListener;
import store.purchase.ui.ProductSelectionDialog;
import store.purchase.ui.ProductLoadCallback;
import store.purchase.ui.ReceiptsCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shop jobs on the started app's cashier: the stored balance is signed with the app session's id
 * (a restart on the same device loads it again, a tampered file loads as 0: the licence check
 * stays in force); a coin payment goes to the cash service, which takes the coins from the
 * signed-in user's balance, or refuses it when too few are left.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

	/** Starts the app and runs frames until the menu shows: the shop has loaded its cashier's balances. */
	static InventoryManager startedCashier() throws Exception {
		ApplicationListener listener = Started.start().getApplicationListener();
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			listener.render();
			GameContext game = GameLauncher.ConfigStore.getCurrentGame();
			if (((ScreenStack) ((PlatformApplication) listener).lifecycle).top() instanceof MenuState && game.getShopPresenter().getCashier() != null) {
				return (InventoryManager) game.getShopPresenter().getCashier();
			}
		}
		throw new AssertionError("no menu, or the shop installed no cashier");
	}

	static Action doneAction(boolean[] done) {
		return new Action() {
			@Override
			public void onDone() {
				done[0] = true;
			}

			@Override
			public void onError(Exception e) {
				throw new AssertionError(e);
			}
		};
	}

	static void waitFor(ApplicationListener listener, boolean[] done) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !done[0] && System.currentTimeMillis() < end; Thread.sleep(10)) {
			listener.render();
		}
		assertTrue(done[0]);
	}

	/** What the cash service reported: its product list (the one product) and its balance. */
	static void storeBalance(InventoryManager cashier, Purchase2.PurchaseId product, long amount) throws Exception {
		ApplicationListener listener = (ApplicationListener) app.nav.AppContext.get();
		boolean[] done = {false};
		cashier.storeProducts(doneAction(done), new IdList<Purchase2, Purchase2.PurchaseId>(Collections.singletonList(new Purchase2(product))));
		waitFor(listener, done);
		done[0] = false;
		CachedBalance balance = new CachedBalance(User.empty, product);
		balance.setAmount(amount);
		cashier.storePurchases(doneAction(done), new IdList<CachedBalance, CachedBalance.Key>(Collections.singletonList(balance)));
		waitFor(listener, done);
	}

	@Test
	public void signedBalanceSurvivesARestartAndATamperedOneIsReset() throws Exception {
		InventoryManager cashier = startedCashier();
		Purchase2.PurchaseId coins = ShopManager.coinsProduct;
		storeBalance(cashier, coins, 100L);
		FileHandle file = ((WebFile) cashier.getBalanceFile()).handle;
		String text = file.readString("UTF-8");
		assertTrue(text, text.contains("-amount=100"));

		assertEquals(100L, startedCashier().getItem(coins).getAmount()); // restarted: the licence matches

		file.writeString(text.replace("-amount=100", "-amount=1000"), false, "UTF-8");
		assertEquals(0L, startedCashier().getItem(coins).getAmount()); // tampered: reset
	}

	@Test
	public void aCoinPaymentTakesTheCoinsAndOneWithTooFewIsRefused() throws Exception {
		InventoryManager cashier = startedCashier();
		Frames.signIn("payer"); // a new account: the cash service gives it the header's starting coins
		Frames.done(cashier::restore); // the balances read from the cash service, as the sign-out reads them
		long start = cashier.getItem(Purchase2.DEFAULT_ID).getAmount();
		pay(40L, "paid"); // enough coins
		assertEquals(start - 40L, cashier.getItem(Purchase2.DEFAULT_ID).getAmount());

		pay(start, "refused"); // more than is left
		assertEquals(MessageType.FAILURE, ((RadioGroup) Steps.top()).getSkin()); // the service's refusal, its progress closed
		assertEquals(start - 40L, cashier.getItem(Purchase2.DEFAULT_ID).getAmount());
	}

	/** Opens the product dialog as the cash service's product list reaches it (ReceiptsCallback), then presses the product's row and the coin payment dialog's OK as a user does; runs frames until the dialog is left ("paid") or the refusal shows. */
	static void pay(long price, String outcome) throws Exception {
		Product item = ProductBuilder.create(new Purchase2(ShopManager.coinsProduct), price, "unlock").build(); // its coin amount
		item.setName("Unlock");
		item.setEnabled(true);
		String[] left = {null};
		ProductLoadCallback loader = new ProductLoadCallback(GameLauncher.ConfigStore.getCurrentGame(), Dialogs.show("..."), null, new ProductSelectionDialog.ProductSelectionListener() {
			@Override
			public void onAccept() {
				left[0] = "left";
			}

			@Override
			public void onReject() {
				left[0] = "paid";
			}
		});
		new ReceiptsCallback(loader, new IdList<CachedBalance, CachedBalance.Key>(new ArrayList<>())).onSuccess(new IdList<Product, Product.ProductId>(Collections.singletonList(item)));
		Frames.until(() -> Frames.find(Steps.top(), Button.class, b -> b.getListener() instanceof ProductPurchaseListener) != null);
		Steps.press(Frames.find(Steps.top(), Button.class, b -> b.getListener() instanceof ProductPurchaseListener)); // the product's row
		Frames.until(() -> Steps.texts(Steps.top()).contains("Purchase for Unlock"));
		Steps.press(Frames.find(Steps.top(), Button.class, b -> Steps.texts(b).contains("OK"))); // pay its coins
		Frames.until(() -> outcome.equals(left[0]) || Steps.top() instanceof RadioGroup);
		assertEquals(outcome, left[0] == null ? "refused" : left[0]);
	}
}
