package store.purchase.ui;

public class ExpiryCallback implements ProductEditor.EditorPresenter.Listener {
    private final ProductEditor editor;

    public ExpiryCallback(ProductEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onAction() {
        // The callback is optional; with none set, the action is dropped.
        if (ProductEditor.getCallback(editor) != null) {
            ProductEditor.getCallback(editor).onAction();
        }
    }
}
