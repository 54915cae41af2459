/*
 * Click handler for a BuildListDialog row that dispatches a tutorial trigger, loads the owner's
 * target and this row's Estate into the owner's build panel, and then makes that build panel the
 * active panel of the cached panel.
 */
package app.ui.dialog;

import app.estate.codec.Estate;
import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * Configures the info dialog for the row's plan and shows it.
 */
public class ProvinceRefreshTask extends Button.ClickAdapter {
    public final Estate point;
    public final BuildListDialog.UnitRow outer;
    public final BuildListDialog owner;

    public ProvinceRefreshTask(BuildListDialog.UnitRow outer, BuildListDialog owner, Estate point) {
        this.outer = outer;
        this.owner = owner;
        this.point = point;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger131);

        // setBuilding runs before setActivePanel, so the panel is filled before it is made active.
        BuildListDialog.getBuildPanel(owner).setBuilding(BuildListDialog.getTarget(owner), point);
        LayoutFactory.getCachedPanel().setActivePanel(BuildListDialog.getBuildPanel(owner));
    }
}
