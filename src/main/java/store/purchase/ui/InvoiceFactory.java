/*
 * OptionType behind BargainEditorBase.bargainType; its factory is a new BargainFactory bound to
 * this type.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.Forms;

public final class InvoiceFactory extends Forms.OptionType {
    @Override
    public BargainEditorPanel.BargainEditorPresenterBase createFactory() {
        return new BargainFactory(this);
    }
}
