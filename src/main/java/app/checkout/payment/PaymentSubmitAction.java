/*
 * Handles the purchase button click by checking the form in a fixed order and stopping at the
 * first failed check with a message dialog. The card-only checks run just when the chosen method
 * is a CardPurchaseRef. When every check passes, it builds a Section from the name, email, phone
 * and address fields, adds it to the session's pending list, sets the dialog frame to LOADING and
 * shows a progress dialog. It then submits a SubmitPaymentTask, which sends the actual payment
 * request.
 */
package app.checkout.payment;

import app.checkout.payment.CheckoutDialog.CheckoutForm;
import app.person.contact.Contact;
import app.person.contact.Item;
import app.person.contact.Section;
import app.phone.util.PhoneNumberFacade;
import app.network.managers.CachingSource;
import app.shop.model.CardPurchase;
import app.shop.model.Purchase2;
import app.text.digits.Country;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.Dialog;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.TextEditor;
import app.ui.state.ViewState;

public class PaymentSubmitAction extends Button.Action {

    public final CheckoutForm host;

    public PaymentSubmitAction(CheckoutForm host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        // A negative index means nothing is selected, and this check must come before the lookup
        // below, which uses the index into getSelectedItems.
        if (this.host.getResourceSelector().getSelectedIndex() < 0) {
            Dialogs.show(PhoneNumberFacade.normalize("PaymentTypeNotSelected[i18n]: No payment type selected."));
            return;
        }

        // The selector position indexes the list of payment refs, so the selector's entries and
        // getSelectedItems must stay in the same order.
        Purchase2.PurchaseRef paymentMethod = this.host.getSelectedItems()
                .get(this.host.getResourceSelector().getSelectedIndex());
        String email = ((TextEditor) this.host.getEmailField()).getTextValue();
        String phone = ((TextEditor) this.host.getPhoneField()).getTextValue();

        // Only null is rejected here, so any text value the editor returns, including an empty
        // one, passes.
        if (email == null) {
            Dialogs.show(PhoneNumberFacade.normalize("NoEmailAddressProvidedETC[i18n]: No email address provided. Please enter an email address so we can send you the order confirmation."));
            return;
        }

        // Wallet entries and any other non-card method skip all the card checks below and go
        // straight to building the request.
        boolean isCreditCard = (paymentMethod instanceof CardPurchase.CardPurchaseRef);
        
        if (isCreditCard && ((TextEditor) this.host.getNameField()).getTextValue() == null) {
            Dialogs.show(PhoneNumberFacade.normalize("NoNameEntered[i18n]: No name entered."));
            return;
        }

        if (isCreditCard && this.host.getResourceSelector().getSelectedIndex() < 0) {
            Dialogs.show(PhoneNumberFacade.normalize("NoPaymentTypeSelected[i18n]: No payment type selected."));
            return;
        }

        // The address field is read as the card number, both here and when SubmitPaymentTask fills
        // CardDetails.
        if (isCreditCard && ((TextEditor) this.host.getAddressField()).getTextValue() == null) {
            Dialogs.show(PhoneNumberFacade.normalize("NoCreditCardNumberEntered[i18n]: No credit card number entered."));
            return;
        }

        // Both the year selector (getPaymentSelector) and the month selector need a selection,
        // because SubmitPaymentTask derives the expiry from both indexes.
        if (isCreditCard && (this.host.getPaymentSelector().getSelectedIndex() < 0
                || this.host.getMonthSelector().getSelectedIndex() < 0)) {
            Dialogs.show(PhoneNumberFacade.normalize("NoCreditCardExpirationDateEntered[i18n]: No credit card expiration date entered."));
            return;
        }

        if (isCreditCard && ((TextEditor) this.host.getCscField()).getTextValue() == null) {
            Dialogs.show(PhoneNumberFacade.normalize("NoCreditCardVerificationCodeEntered[i18n]: No credit card verification code entered."));
            return;
        }

        if (isCreditCard && this.host.getCountrySelector().getSelectedIndex() < 0) {
            Dialogs.show(PhoneNumberFacade.normalize("NoCountrySelected[i18n]: No country selected."));
            return;
        }

        try {
            // The name text becomes the Section's first argument, and for a non-card method the
            // country selection may be empty, so the ternary then passes a null country.
            Section paymentRequest = Section.create(((TextEditor) this.host.getNameField()).getTextValue(),
                    Item.create(
                            email,
                            phone,
                            Contact.create(
                                    this.host.getCountrySelector().getSelectedIndex() >= 0 ?
                                            Country.all()[this.host.getCountrySelector().getSelectedIndex()] :
                                            null,
                                    ((TextEditor) this.host.getZipField()).getTextValue(),
                                    null,
                                    ((TextEditor) this.host.getCityField()).getTextValue(),
                                    ((TextEditor) this.host.getAddress1Field()).getTextValue(),
                                    ((TextEditor) this.host.getAddress2Field()).getTextValue()
                                    )
                    )
            );
            // The request is queued as pending before submission, and the same pending list is
            // handed to submit below.
            this.host.getSession().getSession().getPending().add(paymentRequest);

            ((ContainerView) this.host.getDialogFrame()).setState(ViewState.LOADING);

            Dialog progressDialog = Dialogs.show((CharSequence) (PhoneNumberFacade.normalize("processing[i18n]: processing")+"..."));
            // The progress view is attached to the cached panel so it is shown while the task
            // runs; the cast assumes Dialogs.show returned a ProgressDialog.
            LayoutFactory.getCachedPanel().attach(((Dialogs.ProgressDialog) progressDialog).view);

            ((CachingSource) this.host.getSession()).getSession()
                    .submit(new SubmitPaymentTask(this, paymentMethod, paymentRequest, progressDialog, email),
                            ((CachingSource) this.host.getSession()).getSession().getPending());
        } catch (Exception e) {
            // Any exception raised while building the request or submitting it ends here and is
            // shown as an error dialog.
            Dialogs.showError(e);
        }
    }

}
