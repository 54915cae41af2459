/*
 * Click handler for a BuildListDialog row that sets the owner's units view to the owner's target
 * and this row's Estate, and then makes that view the active panel of the cached panel. Unlike
 * ProvinceRefreshTask, it dispatches no tutorial trigger.
 */
package app.ui.dialog;

import app.estate.codec.Estate;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * Configures the plan dialog for the row's plan and shows it.
 */
public class ProvinceUpdateTask extends Button.ClickAdapter {
    public final Estate point;
    public final BuildListDialog.UnitRow outer;
    public final BuildListDialog owner;

    public ProvinceUpdateTask(BuildListDialog.UnitRow outer, BuildListDialog owner, Estate point) {
        this.outer = outer;
        this.owner = owner;
        this.point = point;
    }

    @Override
    public void onClick() {
        // The selection is set before the view is made active, so the view opens with this row's
        // plan.
        BuildListDialog.getUnitsView(owner).setSelection(BuildListDialog.getTarget(owner), point);
        LayoutFactory.getCachedPanel().setActivePanel(BuildListDialog.getUnitsView(owner));
    }
}
