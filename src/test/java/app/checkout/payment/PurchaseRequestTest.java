package app.checkout.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.App;
import app.billing.purchase.PurchaseData;
import app.checkout.sale.SaleController;
import app.distribution.Market;
import app.id.Pair;
import app.render.task.Callback;
import app.render.task.RepeatingCallback;
import app.shop.model.Purchase;
import app.shop.model.Purchase2.PurchaseRef;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pending-purchase poll on the started app's checkout: once the payment service has answered
 * with its flow page, the pending dialog polls the sale service for the order; its answers reach
 * the checkout until the dialog's cancel button is pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRequestTest {

    @Test
    public void pollAnswersArriveUntilCancelIsPressed() throws Exception {
        Frames.menu();
        SaleController sale = App.get().getNetwork().getPurchases();
        String ana = Frames.signIn("ana");
        CheckoutDialog checkout = new CheckoutDialog(sale);
        CheckoutDialog.CheckoutForm form = (CheckoutDialog.CheckoutForm) checkout.getWrapper();
        PurchaseData coins = CheckoutFormTest.coins();
        CheckoutFormTest.saveContact(sale); // the account's saved contact: a name, no address
        checkout.startPayment(ana, sale.getUser(), "coins", coins, new PurchaseRef[0]);
        // the payment submitted (as PaymentSubmitAction submits it), the payment service answers with its flow page
        Dialogs.Dialog progress = Dialogs.show("processing...");
        PurchasePendingCallback pending = new PurchasePendingCallback(new SubmitPaymentTask(new PaymentSubmitAction(form), null, null, progress, ana + "@example.org"));
        pending.onSuccess(new Pair<>("http://127.0.0.1:9/flow", new Pair<>(Market.AMAZON, "order-1")));
        Button cancel = Frames.find(Steps.top(), Button.class, b -> b.getListener() instanceof CancelPurchaseAction);
        assertNotNull(cancel);

        // a poll of the order, as the dialog's request polls it: the sale service's answer (it knows no such order) arrives
        PurchaseRequest request = new PurchaseRequest(pending, Market.AMAZON, "order-1", cancel);
        List<String> seen = new ArrayList<>();
        Callback<Purchase> checkoutSide = new Callback<Purchase>() {
            @Override
            public void onSuccess(Purchase value) {
                seen.add("success");
            }

            @Override
            public void onError(Exception e) {
                seen.add("error");
            }
        };
        RepeatingCallback.schedule(request, checkoutSide, 5000L, 0L);
        Frames.until(() -> seen.size() == 1);
        assertFalse(request.isCancelled());

        Steps.press(cancel);
        assertTrue(request.isCancelled());
        RepeatingCallback.schedule(request, checkoutSide, 5000L, 0L);
        Frames.frames(100);
        assertEquals("[error]", seen.toString());
    }
}
