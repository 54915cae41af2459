/*
 * Treats each value set on the text input as a change and calls onChange on the purchase view's
 * listener; the value itself is ignored.
 */
package store.purchase.ui;

import app.ui.menu2.TextInput;

public class TextChangeListener implements TextInput.Listener {

    public final PurchaseScreen.PurchaseView owner;

    /*Ctr*/ public TextChangeListener(PurchaseScreen.PurchaseView owner) {
        this.owner = owner;
    }


    public void setValue(String value) {
        PurchaseScreen.PurchaseView.getListener(this.owner).onChange();
    }

}
