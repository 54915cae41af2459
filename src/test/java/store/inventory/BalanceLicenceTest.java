package store.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.status.User;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.id.IdList;
import app.map.download.ShopManager;
import app.render.task.Action;
import app.backend.gdx.WebFile;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.files.FileHandle;
import game.platform.Started;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shop job: the cashier's stored balance is signed with the app session's id; a restart on the
 * same device loads it again, a tampered file loads as 0 (the licence check stays in force).
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceLicenceTest {

	/** Starts the app, runs frames until the shop has installed its cashier, then loads its balances. */
	static InventoryManager startedCashier() throws Exception {
		ApplicationListener listener = Started.start().getApplicationListener();
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			listener.render();
			GameContext game = GameLauncher.ConfigStore.getCurrentGame();
			if (game != null && game.getShopPresenter() != null && game.getShopPresenter().getCashier() != null) {
				InventoryManager cashier = (InventoryManager) game.getShopPresenter().getCashier();
				boolean[] done = {false};
				cashier.refresh(doneAction(done));
				waitFor(listener, done);
				return cashier;
			}
		}
		throw new AssertionError("the shop installed no cashier");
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

	@Test
	public void signedBalanceSurvivesARestartAndATamperedOneIsReset() throws Exception {
		InventoryManager cashier = startedCashier();
		Purchase2.PurchaseId coins = ShopManager.coinsProduct;
		boolean[] done = {false};
		// the products the cash service listed, then the balance it reported: 100 coins
		cashier.storeProducts(doneAction(done), new IdList<Purchase2, Purchase2.PurchaseId>(Collections.singletonList(new Purchase2(coins))));
		waitFor((ApplicationListener) app.nav.AppContext.get(), done);
		done[0] = false;
		CachedBalance balance = new CachedBalance(User.empty, coins);
		balance.setAmount(100L);
		cashier.storePurchases(doneAction(done), new IdList<CachedBalance, CachedBalance.Key>(Collections.singletonList(balance)));
		waitFor((ApplicationListener) app.nav.AppContext.get(), done);
		FileHandle file = ((WebFile) cashier.getBalanceFile()).handle;
		String text = file.readString("UTF-8");
		assertTrue(text, text.contains("-amount=100"));

		assertEquals(100L, startedCashier().getItem(coins).getAmount()); // restarted: the licence matches

		file.writeString(text.replace("-amount=100", "-amount=1000"), false, "UTF-8");
		assertEquals(0L, startedCashier().getItem(coins).getAmount()); // tampered: reset
	}
}
