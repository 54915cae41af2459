package store.purchase.ui;

import static game.platform.Frames.find;
import static game.platform.Steps.menu;
import static game.platform.Steps.page;
import static game.platform.Steps.texts;
import static game.platform.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.map.download.ShopManager;
import app.ui.menu.MapDownloadMenu;
import app.ui.menu.ModdingMenu;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shop job from the started app, signed in: the modding menu's product screen shows the shop's
 * all-maps product as its cashier holds it (the billing stand-in answers unpaid: locked, and no
 * existing-purchases panel, which only a subscriber gets), and its unlock action opens the map
 * downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

	@Test
	public void anUnpaidProductShowsLockedAndItsActionOpensTheMapDownloads() throws Exception {
		Steps.home();
		Frames.signIn("sam");
		Steps.item(0); // Modding
		until(() -> menu() instanceof ModdingMenu);
		ProductScreen.ProductScreenContent product = (ProductScreen.ProductScreenContent) find(page(), ProductScreen.class).getHost();
		until(() -> product.statusLabel.getText() != null); // the screen's frames show its product
		assertEquals(ShopManager.coinsProduct, product.product.id());
		assertEquals("Status: locked", product.statusLabel.getText().toString());
		assertFalse(texts(page()).contains("Existing Purchases"));

		Steps.tap(product.leftSlot); // unlock...
		until(() -> menu() instanceof MapDownloadMenu);
	}
}
