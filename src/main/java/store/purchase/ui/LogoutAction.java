/*
 * Editor adapter whose onAction runs the action listener that ProductPanel.getActionListener
 * returns for the stored panel.
 */
package store.purchase.ui;

import app.ui.menu2.TextEditor;

public class LogoutAction extends TextEditor.EditAdapter {
    public final ProductDialog.ProductPanel controller;

    public LogoutAction(ProductDialog.ProductPanel controller) {
        this.controller = controller;
    }

    public void onAction() {
        ProductDialog.ProductPanel.getActionListener(this.controller).execute();
    }
}
