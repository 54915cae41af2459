package app.checkout.payment;

import static org.junit.Assert.assertEquals;

import app.render.task.Callback;
import app.render.task.RepeatingCallback;
import app.shop.model.Purchase;
import app.ui.menu2.Button;
import app.ui.state.ButtonState;
import app.view.core.control.Token;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The pending-purchase poll: results reach the checkout until its cancel button is pressed. */
public class PurchaseRequestTest {

    @Test
    public void pollResultsArriveUntilCancelIsPressed() {
        Button cancel = new Button((Token) Proxy.newProxyInstance(Token.class.getClassLoader(),
                new Class<?>[] {Token.class}, (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null));
        List<Callback<Purchase>> polls = new ArrayList<>();
        PurchaseRequest request = new PurchaseRequest(null, null, "coins", cancel) {
            @Override
            public void repeat(Callback<Purchase> callback) {
                polls.add(callback);
            }
        };
        List<String> seen = new ArrayList<>();
        RepeatingCallback.schedule(request, new Callback<Purchase>() {
            @Override
            public void onSuccess(Purchase value) {
                seen.add("success");
            }

            @Override
            public void onError(Exception e) {
                seen.add("error");
            }
        }, 5000L);

        assertEquals(1, polls.size()); // the first poll runs at once
        polls.get(0).onSuccess(null);
        assertEquals("[success]", seen.toString());

        cancel.setState(ButtonState.POINTED); // what CancelPurchaseAction does
        polls.get(0).onSuccess(null);
        assertEquals("[success]", seen.toString());
    }
}
