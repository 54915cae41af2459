package store.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.status.User;
import app.game.launch.GameLauncher;
import app.game.launch.MenuState;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.id.IdList;
import app.map.download.ShopManager;
import ai.runner.ui.GameScreen;
import app.cache.report.GameSetupForm;
import app.ui.menu.AdminMenuJobTest;
import app.ui.menu.MultiplayerJobsTest;
import app.ui.menu.OnlineGameJobTest;
import app.ui.menu.StartGameAction;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.render.task.Action;
import app.backend.gdx.WebFile;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.files.FileHandle;
import game.platform.Frames;
import game.platform.Started;
import game.platform.Steps;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shop jobs on the started app's cashier: the stored balance is signed with the app session's id
 * (a restart on the same device loads it again, a tampered file loads as 0: the licence check
 * stays in force); coins are spent on a sponsored game's fee: a plain user's game setup with a
 * sponsor for its first place asks to spend the coins, and its OK creates the game, whose server
 * takes them from the creator's balance at the cash service, which the app reads again once the
 * game is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

	/** Starts the app and runs frames until the menu shows: the shop has loaded its cashier's balances. */
	static InventoryManager startedCashier() throws Exception {
		ApplicationListener listener = Started.start().getApplicationListener();
		Frames.until(() -> ((ScreenStack) ((PlatformApplication) listener).lifecycle).top() instanceof MenuState && GameLauncher.ConfigStore.getCurrentGame().getShopPresenter().getCashier() != null);
		return (InventoryManager) GameLauncher.ConfigStore.getCurrentGame().getShopPresenter().getCashier();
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

	/** What the cash service reported: its product list (the one product) and its balance. */
	static void storeBalance(InventoryManager cashier, Purchase2.PurchaseId product, long amount) throws Exception {
		boolean[] done = {false};
		cashier.storeProducts(doneAction(done), new IdList<Purchase2, Purchase2.PurchaseId>(Collections.singletonList(new Purchase2(product))));
		Frames.until(() -> done[0]);
		done[0] = false;
		CachedBalance balance = new CachedBalance(User.empty, product);
		balance.setAmount(amount);
		cashier.storePurchases(doneAction(done), new IdList<CachedBalance, CachedBalance.Key>(Collections.singletonList(balance)));
		Frames.until(() -> done[0]);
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
	public void aSponsoredGameChargesItsCreator() throws Exception {
		AdminMenuJobTest.toAdminMenu();
		String room = Frames.name("Arena");
		AdminMenuJobTest.createRoom(room, true); // an open room
		MultiplayerJobsTest.toLiveLobby("payer"); // a plain user, on another device: a new account has the header's starting coins
		InventoryManager cashier = (InventoryManager) GameLauncher.ConfigStore.getCurrentGame().getShopPresenter().getCashier();
		// Before a game nothing the app runs reads a signed-in user's coins (the one screen that
		// restores and lists them, the account screen, is made by nothing): read from the cash service
		Frames.done(cashier::restore);
		long start = cashier.getItem(Purchase2.DEFAULT_ID).getAmount();

		Button create = OnlineGameJobTest.setup(room);
		Dropdown sponsor = ((GameSetupForm.GameSetupOptions) ((StartGameAction) create.getListener()).hotseatProfile.getDelegate()).sponsorPlace1;
		Steps.tap(sponsor); // Sponsor: 1. Place
		Steps.touch(Frames.find(sponsor.getMenu(), Dropdown.Item.class, i -> "5 Coins".equals(String.valueOf(i.getText()))));
		Steps.tap(create); // Create: the fee's dialog asks
		Frames.until(() -> Steps.texts(Steps.top()).contains("spend coins"));
		assertTrue(Steps.texts(Steps.top()).contains("5 Coins"));
		Steps.tap(Frames.find(Steps.top(), Button.class, b -> Steps.texts(b).contains("OK"))); // pay: the game is created
		Frames.until(() -> Steps.stack().top() instanceof GameScreen);
		// the app reloads the coins once the game is reported (EnrollmentJob.refresh's report task, 20 s, then the cashier's delayed reload, 10 s)
		Frames.until(() -> cashier.getItem(Purchase2.DEFAULT_ID).getAmount() != start, 60);
		assertEquals(start - 5L, cashier.getItem(Purchase2.DEFAULT_ID).getAmount()); // the cash service took the sponsor's coins
	}
}
