/*
 * Forwards an editor presenter action to the ProductInfo's callback as onDone, and does nothing
 * when no callback is set.
 */
package store.purchase.ui;

public class ExpiryCallback implements ProductInfo.EditorPresenter.Listener {
    private final ProductInfo editor;

    public ExpiryCallback(ProductInfo editor) {
        this.editor = editor;
    }

    @Override
    public void onAction() {
        if (ProductInfo.getCallback(editor) != null) {
            ProductInfo.getCallback(editor).onDone();
        }
    }
}
