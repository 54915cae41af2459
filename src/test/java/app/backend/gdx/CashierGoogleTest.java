package app.backend.gdx;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import app.cache.StringMap;
import app.render.task.Action;
import app.shop.model.Inventory;
import app.shop.model.ProductItem;
import app.shop.model.Purchase;
import app.shop.model.Store;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In-app purchase through the cashier against the billing stand-in: unpaid unless the test buys. */
@RunWith(RobolectricTestRunner.class)
public class CashierGoogleTest {

    private final List<String> answers = new ArrayList<>();

    private final Store.PaymentCallback callback = new Store.PaymentCallback() {
        public void onPurchased(Purchase purchase) { answers.add("purchased " + purchase.getOrderId()); }
        public void onFailed(Exception error) { answers.add("failed"); }
        public void onCancelled() { answers.add("cancelled"); }
        public void onFinished() { answers.add("finished"); }
    };

    @After
    public void forget() {
        b.a.a.a.c.clearPurchases();
    }

    @Test
    public void purchaseIsUnpaidUntilBought() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CashierGoogle cashier = new CashierGoogle(activity, 0);
        Inventory inventory = Inventory.create(new StringMap<>(1), true, 1);
        inventory.getIndex().addOffer(new ProductItem("coins", ProductItem.OfferType.CONSUMABLE));
        cashier.initialize(inventory);
        cashier.initialize(new Action() {
            public void onDone() { answers.add("connected"); }
            public void onError(Exception error) { answers.add("not connected"); }
        });

        cashier.startPurchase(callback, "coins", "Coins");
        cashier.startPurchase(callback, "gold", "Gold");
        b.a.a.a.c.purchase("coins");
        cashier.startPurchase(callback, "coins", "Coins");

        assertEquals("[connected, finished, failed, purchased coins]", answers.toString());
    }
}
