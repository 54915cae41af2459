/*
 * Delayed step for PaymentProgressAction: after the delay given at construction, onReady dismisses
 * the progress dialog and then hands the action's purchase to the form callback's onResult.
 */
package app.checkout.payment;

import app.checkout.payment.CheckoutDialog.CheckoutForm;
import app.render.task.DelayedWorker;
import app.ui.layouts.Dialogs.Dialog;
import app.ui.menu2.TextInput;

public class PaymentTimeoutTask extends DelayedWorker {

    public final PaymentProgressAction progressAction;
    public final Dialog progressDialog;

    public PaymentTimeoutTask(PaymentProgressAction progressAction, long delay, Dialog progressDialog) {
        super(delay);
        this.progressAction = progressAction;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onReady() {
        this.progressDialog.dismiss();

        // The host and the purchase are both reached through the originating action, not stored
        // here.
        this.progressAction.host.getCallback().onResult(this.progressAction.purchase);
    }

}
