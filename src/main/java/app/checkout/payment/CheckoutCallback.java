package app.checkout.payment;

import app.checkout.payment.CheckoutDialog.CheckoutForm;
import app.ui.control.CheckBox;

/**
 * Checkbox listener that ends the checkout flow through the form's callback.
 */
public class CheckoutCallback implements CheckBox.Listener {

    public final CheckoutForm host;

    public CheckoutCallback(CheckoutForm host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        // This is the same onCancel path used by the cancel action.
        this.host.getCallback().onCancel();
    }
}
