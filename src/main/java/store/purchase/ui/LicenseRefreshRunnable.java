/*
 * Text editor adapter that passes onAction straight on to the presenter's listener, which must
 * already be set because it is not null-checked.
 */
package store.purchase.ui;

import app.ui.menu2.TextEditor;

public class LicenseRefreshRunnable extends TextEditor.EditAdapter {
    private final ProductInfo.EditorPresenterImpl presenter;

    public LicenseRefreshRunnable(ProductInfo.EditorPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAction() {
        ProductInfo.EditorPresenterImpl.getListener(presenter).onAction();
    }
}
