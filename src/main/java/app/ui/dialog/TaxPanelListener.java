package app.ui.dialog;

/**
 * Listener of the settlement screen's tax panel.
 */
public class TaxPanelListener implements StatusView.StatusViewListener {
    public final SettlementScreen owner;

    public TaxPanelListener(final SettlementScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
    }
}
