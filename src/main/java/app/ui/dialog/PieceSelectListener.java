/*
 * When a plan is picked in the characteristics panel, this listener passes the owner's target and
 * that plan to the BuildListDialog's upgrade panel, shows that panel through the cached panel, and
 * then dismisses the units view.
 */
package app.ui.dialog;

import app.estate.codec.Estate;
import app.ui.PositionedWidget;
import app.ui.layouts.LayoutFactory;

/**
 * Called when an item is selected.
 */
public class PieceSelectListener implements CharacteristicsPanel.PlanListener {
    public final BuildListDialog owner;

    public PieceSelectListener(BuildListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPlanSelected(Estate plan) {
        // The selection is set before show so the panel opens with the new target and plan.
        BuildListDialog.getUpgradePanel(owner).setSelection(BuildListDialog.getTarget(owner), plan);
        LayoutFactory.getCachedPanel().show(BuildListDialog.getUpgradePanel(owner));
        ((PositionedWidget)BuildListDialog.getUnitsView(owner)).dismiss();
    }

    @Override
    public void onAction() { }
}
