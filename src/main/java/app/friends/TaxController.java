/*
 * Handles product selection dialog results for a UserActionHandler. Accept does nothing; reject
 * sets text on the scheduler bound to the handler's screen context after configure().finish() and
 * shows a success dialog, with every string passed through PhoneNumberFacade.normalize first.
 */
package app.friends;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;
import store.purchase.ui.ProductSelectionDialog;

public class TaxController implements ProductSelectionDialog.ProductSelectionListener {
    public final UserActionHandler bondAction;

    public TaxController(UserActionHandler bond) {
        this.bondAction = bond;
    }

    @Override
    public void onAccept() {
    }

    @Override
    public void onReject() {
        taskScheduler.instance.forContext(this.bondAction.screen.context).configure().finish().setText(PhoneNumberFacade.normalize("GiftSent[i18n]: Gift Sent"));

        Dialogs.show(MessageType.SUCCESS, PhoneNumberFacade.normalize("GiftSent[i18n]: Gift Sent"), PhoneNumberFacade.normalize("GiftSentSuccessETC[i18n]: You have successfully gifted the chosen product to the selected user!"));
    }


}
