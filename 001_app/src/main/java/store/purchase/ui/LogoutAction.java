package store.purchase.ui;

import app.ui.menu2.TextEditor;

/**
 * Text-editor adapter that passes the edit action on to the panel's click listener.
 */
public class LogoutAction extends TextEditor.EditAdapter {
    public final ProductScreen.ProductPanel controller;

    public LogoutAction(ProductScreen.ProductPanel controller) {
        this.controller = controller;
    }

    public void onAction() {
        // Asks the panel for its listener each time, so a listener swapped in later is the one
        // invoked.
        ProductScreen.ProductPanel.getListener(this.controller).onClick();
    }
}
