/*
 * Handles the Apply item of the bargain editor's RadioGroup. Selecting index 0 reads the product
 * from the presenter's form, disables the item, shows a progress dialog and asks the presenter's
 * bound CashStore about the product id, and ReceiptRefreshCallback takes over from there. Plain
 * clicks and any other index do nothing.
 */
package store.purchase.ui;

import app.ui.layouts.Dialogs;
import app.ui.control.RadioGroup;
import app.ui.state.ActivationState;
import app.phone.util.PhoneNumberFacade;
import store.inventory.Product;

public class ApplyClickListener implements RadioGroup.OnSelectionListener {
    @Override public void onClick() {

    }

    public final BargainEditorPanel.BargainEditorPresenter presenter;

    public ApplyClickListener(BargainEditorPanel.BargainEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(int i) {
        switch (i) {
            case 0:
                try {
                    Product product = BargainEditorPanel.BargainEditorPresenter.getForm(presenter).getProduct();
                    // Disabling item 0 before the request keeps a second Apply from starting while
                    // one is pending.
                    BargainEditorPanel.BargainEditorPresenter.getDialog(presenter).setItemStatus(0,ActivationState.DISABLED);

                    Dialogs.Progress dialog = Dialogs.show(
                            PhoneNumberFacade.normalize("applying[i18n]: applying") + "...");
                    // Asks the bound CashStore whether the product id exists. ReceiptRefreshCallback
                    // receives the progress dialog, so closing it is left to that callback.
                    BargainEditorPanel.BargainEditorPresenter.getBargain(presenter).fetchItemFlag(
                            new ReceiptRefreshCallback(this,dialog,product),
                            product.id());
                } catch (Exception e) {
                    // Any exception from the form, dialog or store re-enables Apply so the user
                    // can retry, then the error is shown.
                    BargainEditorPanel.BargainEditorPresenter.getDialog(presenter).setItemStatus(0,ActivationState.ENABLED);
                    Dialogs.showError(e);
                }
                break;
        }
    }
}
