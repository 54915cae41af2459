package app.ui.dialog;

/**
 * Listener of the settlement screen's villager panel.
 */
public class VillagerPanelListener implements VillagerPanel.VillagerPanelCallbacks {
    public final SettlementScreen owner;

    public VillagerPanelListener(final SettlementScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
    }
}
