/*
 * Factory reached through InvoiceFactory that builds a new BargainEditorPresenter for each form
 * context it is given, and keeps the owning InvoiceFactory in merchant.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.Forms;

public class BargainFactory extends BargainEditorPanel.BargainEditorPresenterBase {
    /**
     * owning type
     */
    private final InvoiceFactory merchant;

    public BargainFactory(InvoiceFactory merchant) {
        this.merchant = merchant;
    }

    @Override
    public BargainEditorPanel.BargainEditorBase create(Forms.FormContext context) {
        return new BargainEditorPanel.BargainEditorPresenter(context);
    }
}
