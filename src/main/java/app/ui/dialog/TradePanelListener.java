package app.ui.dialog;

/**
 * Handles the settlement's build panel: after a build the screen redraws the settlement, whose
 * buildings and incomes have changed.
 */
public class TradePanelListener implements BuildInfoPanel.BuildHost {
    public final SettlementScreen owner;

    public TradePanelListener(final SettlementScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onBuildClicked() {
        this.owner.refreshSettlementView();
    }
}
