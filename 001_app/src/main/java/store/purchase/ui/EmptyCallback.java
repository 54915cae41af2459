package store.purchase.ui;

/**
 * Listener that ignores both outcomes. The stored owner is not read.
 */
public class EmptyCallback implements ProductSelectionDialog.ProductSelectionListener {
    private final ReloadListener owner;

    public EmptyCallback(ReloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAccept() {

    }

    @Override
    public void onReject() {

    }
}
