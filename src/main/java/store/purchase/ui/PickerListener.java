/*
 * Passes presenter change and submit events on to the PurchaseScreen's callback, giving onChanged
 * or onSubmitted the screen's current item.
 */
package store.purchase.ui;

public class PickerListener
        implements PurchaseScreen.Presenter.Listener {

    public final PurchaseScreen picker;

    /*Ctr*/ public PickerListener(final PurchaseScreen picker) {
        this.picker = picker;
    }

    @Override
    public void onChange() {
        // A null callback means nobody is listening, so the event is dropped without reading the
        // item.
        if (PurchaseScreen.getCallback(this.picker) != null) {
            PurchaseScreen.getCallback(this.picker).onChanged(PurchaseScreen.getItem(this.picker));
        }
    }

    @Override
    public void onSubmit() {
        if (PurchaseScreen.getCallback(this.picker) != null) {
            PurchaseScreen.getCallback(this.picker).onSubmitted(PurchaseScreen.getItem(this.picker));
        }
    }

}
