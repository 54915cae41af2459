/*
 * Adapts an edit action from the text editor to the product panel: onAction runs the action
 * listener that ProductPanel.getActionListener returns for the controller.
 */
package store.purchase.ui;

import app.ui.menu2.TextEditor;
import store.purchase.ui.ProductDialog.ProductPanel;

public class BackAction extends TextEditor.EditAdapter {
    public final ProductPanel controller;

    public BackAction(ProductPanel parent) {
        this.controller = parent;
    }

    public void onAction() {
        ProductPanel.getActionListener(controller).execute();
    }
}
