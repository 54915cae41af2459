package app.ui.dialog;

/**
 * Listener of the settlement screen's food panel.
 */
public class FoodPanelListener implements FoodPanel.FoodPanelCallbacks {
    public final SettlementScreen owner;

    public FoodPanelListener(final SettlementScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
    }
}
