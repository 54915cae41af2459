package app.checkout.payment;

import app.checkout.payment.CheckoutDialog.CheckoutForm;
import app.ui.layouts.Dialogs.UiTask;

/**
 * UI task that ends the checkout through the form's onCancel callback.
 */
public class PaymentCancelAction extends UiTask {

    public final CheckoutForm host;

    public PaymentCancelAction(CheckoutForm host) {
        this.host = host;
    }

    @Override
    public void handleRun() {
        this.host.getCallback().onCancel();
    }
}
