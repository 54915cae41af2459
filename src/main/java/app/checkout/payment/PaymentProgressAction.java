/*
 * Shows a "processing..." dialog and posts a PaymentTimeoutTask with a delay of 1000, which later
 * dismisses that dialog and passes the stored purchase to the form callback's onResult.
 */
package app.checkout.payment;

import app.checkout.payment.CheckoutDialog.CheckoutForm;
import app.phone.util.PhoneNumberFacade;
import app.nav.AppContext;
import app.shop.model.Purchase;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.Dialog;
import app.ui.layouts.Dialogs.UiTask;

public class PaymentProgressAction extends UiTask {

    public final Purchase purchase;
    public final CheckoutForm host;

    public PaymentProgressAction(CheckoutForm host, Purchase purchase) {
        this.host = host;
        this.purchase = purchase;
    }

    @Override
    public void handleRun() {
        Dialog progressDialog = Dialogs.show((CharSequence) (PhoneNumberFacade.normalize("processing[i18n]: processing")+"..."));
        // The task keeps this action so that it can later reach both host and purchase.
        AppContext.getInstance()
                .post(new PaymentTimeoutTask(this, 1000, progressDialog));
    }
}
