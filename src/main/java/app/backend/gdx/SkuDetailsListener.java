package app.backend.gdx;

import android.app.Activity;

import java.util.List;

import app.glyph.error.GeneralError;
import app.logging.Logs;
import app.shop.model.Store;
import b.a.a.a.c;
import b.a.a.a.f;
import b.a.a.a.g;
import b.a.a.a.m;
import b.a.a.a.o;

/**
 * Our listener which waits for the sku details and then
 * launches the purchase flow.
 */
public class SkuDetailsListener implements o {

    /** Owning cashier waiting for us. */
    public final CashierGoogle owner;

    /** The listener we want to reach. */
    public final Store.PaymentCallback listener;

    /**
     * Initializes the listener which will check if we have details
     * for the required SKU. If so the request for display to user will
     * get send to the store, otherwise we fail.
     *
     * @param o  The owning cashier.
     * @param callback The listener we are bringing SKU details to.
     */
    public SkuDetailsListener(final CashierGoogle o,
                               final Store.PaymentCallback callback) {
        super();
        this.owner = o;
        this.listener = callback;
    }

    @Override
    public void a(final g billingResult,
                                     final List<m> skuDetailsList) {
        // A null result, a non-zero code or an empty list all fail the pending payment, and no
        // flow is launched.
        if (billingResult == null
                || billingResult.b() != 0
                || skuDetailsList == null
                || skuDetailsList.size() <= 0) {
            Logs.error("AndroidCashierGoogle: error requesting SKU details: " + (billingResult != null
                    ? billingResult.a()
                    : null)
                    + ".");
            this.listener.onFailed(new GeneralError("Error requesting SKU details: "
                    + (billingResult != null
                    ? billingResult.a()
                    : null)
                    + "."));
            return;
        } else {
            // Take the first match.
            final c client = CashierGoogle.getBillingClient(this.owner);
            // Needs the activity from ActivityBase; the result comes later through
            // PurchaseListener.
            final Activity activity = this.owner.getActivity();
            final f.a_2 builder = f.e();
            // Only the first SKU detail is used; any other entries are ignored.
            builder.a(skuDetailsList.get(0));
            client.a(activity, builder.a());
        }
    }
}
