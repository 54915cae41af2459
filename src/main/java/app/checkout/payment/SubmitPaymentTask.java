/*
 * Carries the submitted request into the send step that runs when the session finishes with it.
 * handleDone branches on the payment method type. A card gets a CardDetails built from the form
 * and goes out through sendQuery with a PurchaseSuccessCallback. A wallet entry gets a WalletLink
 * carrying the email and goes out through sendUpdate with a PurchasePendingCallback. Any other
 * type, like handleError, dismisses the progress dialog, sets the frame to IDLE and the purchase
 * button to FAILED, then reports the problem.
 */
package app.checkout.payment;

import app.checkout.payment.CheckoutDialog.CheckoutForm;
import app.logging.Logs;
import app.person.contact.Section;
import app.render.task.Action;
import app.review.state.CardDetails;
import app.shop.model.CardPurchase;
import app.shop.model.Purchase2;
import app.shop.model.Token;
import app.shop.model.WalletLink;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.Dialog;
import app.ui.container.BaseWidget;
import app.ui.container.ContainerView;
import app.ui.menu2.TextEditor;
import app.ui.menu2.TextInput;
import app.ui.state.ViewState;

public class SubmitPaymentTask extends Action.ThreadSafeAction {

    /**
     * The originating click action, through which every form field and the session are reached via
     * host.
     */
    public final PaymentSubmitAction action;
    public final Purchase2.PurchaseRef paymentMethod;
    public final Section paymentRequest;
    public final Dialog progressDialog;
    public final String email;

    public SubmitPaymentTask(PaymentSubmitAction action, Purchase2.PurchaseRef paymentMethod,
                             Section paymentRequest, Dialog progressDialog, String email) {
        this.action = action;
        this.paymentMethod = paymentMethod;
        this.paymentRequest = paymentRequest;
        this.progressDialog = progressDialog;
        this.email = email;
    }

    @Override
    public void handleDone() {
        // Any exception while building or sending goes to handleError, which dismisses the
        // progress dialog, restores the view states and shows the error to the user.
        try {
            // Applies the resource's discount to its price once; the same price goes to both the card
            // and the wallet request.
            Token token = this.action.host.getResource().discountedToken();
            // The card check comes first, and a method that is neither a card nor a wallet entry
            // falls through to the final branch.
            if (this.paymentMethod instanceof CardPurchase.CardPurchaseRef) {
                CardDetails card = new CardDetails();
                // The holder is taken from the request Section, whose first argument was the name
                // field text.
                card.setHolder(this.paymentRequest.getTitle());
                card.setSection(this.paymentRequest);
                card.setToken(((CardPurchase.CardPurchaseRef) this.paymentMethod).getToken());
                card.setNumber(((TextEditor) this.action.host.getAddressField()).getTextValue());
                // Year is getFirstYear() plus the year index, and month is the index plus one. For
                // example, with first year Y and indexes 2 and 0, the expiry is year Y+2, month 1.
                card.setExpiry(this.action.host.getFirstYear() + this.action.host.getPaymentSelector().getSelectedIndex(),
                        this.action.host.getMonthSelector().getSelectedIndex() + 1);
                card.setCvv(((TextEditor) this.action.host.getCscField()).getTextValue());

                CardPurchase cardPurchase = CardPurchase.create(this.paymentMethod.getMethod(), card);
                // The resource supplies two values: purchaseToken becomes the label and
                // developerPayload becomes the token.
                cardPurchase.setLabel(this.action.host.getResource().purchaseToken());
                cardPurchase.setToken(this.action.host.getResource().developerPayload());

                this.action.host.getSession().sendQuery(new PurchaseSuccessCallback(this),
                        this.action.host.getResourceId(),
                        this.action.host.getUser(),
                        token, cardPurchase,
                        this.action.host.getUserName());
            } else if (this.paymentMethod instanceof WalletLink.Entry) {
                WalletLink wallet = WalletLink.of(this.paymentMethod.getMethod(),
                        ((WalletLink.Entry) this.paymentMethod).getWallet());
                // The validated email becomes the wallet's address; unlike the card branch, no
                // card fields are read.
                wallet.setAddress(this.email);
                wallet.setLabel(this.action.host.getResource().purchaseToken());

                this.action.host.getSession().sendUpdate(new PurchasePendingCallback(this),
                        this.action.host.getResourceId(),
                        this.action.host.getUser(),
                        token, wallet, this.action.host.getUserName());
            } else {
                // Same UI reset as handleError, but instead of an exception it reports the
                // unsupported type, using the method's string form.
                this.progressDialog.dismiss();

                ((ContainerView) this.action.host.getDialogFrame()).setState(ViewState.IDLE);

                ((BaseWidget) this.action.host.getPurchaseButton()).notifyParentLayout();
                ((BaseWidget) this.action.host.getPurchaseButton()).setState(ViewState.FAILED);

                Dialogs.show("Payment type not implemented: " + this.paymentMethod);
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    @Override
    public void handleError(Exception e) {
        // Cleanup order: the dialog is dismissed, the frame goes back to IDLE, and the button's
        // parent layout is notified before the button is marked FAILED.
        this.progressDialog.dismiss();

        ((ContainerView) this.action.host.getDialogFrame()).setState(ViewState.IDLE);

        ((BaseWidget) this.action.host.getPurchaseButton()).notifyParentLayout();
        ((BaseWidget) this.action.host.getPurchaseButton()).setState(ViewState.FAILED);
        // The error is logged at debug level before it is shown to the user.
        Logs.debug("Error during setting update.", e);
        Dialogs.showError(e);
    }

}
