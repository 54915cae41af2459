/*
 * Listens to the empire overview panel. Selecting a unit opens the unit controller for it on the
 * cached panel while the overview stays open. Only closing dismisses the overview and dispatches
 * TutorialScenario.tutorialTrigger143.
 */
package ai.runner.ui;

import app.game.config.TutorialScenario;
import app.diplomacy.Unit;
import app.tutorial.TutorialFactory;
import app.ui.diplomacy.EmpireOverviewPanel;
import app.ui.layouts.LayoutFactory;

public class OverviewPanelHandler implements EmpireOverviewPanel.OverviewListener {

    public final GameScreen screen;

    public OverviewPanelHandler(GameScreen owner) {
        this.screen = owner;
    }

    @Override
    public void onSelected(Unit event) {
        screen.getUnitController().setUnit(event);
        LayoutFactory.getCachedPanel().show(screen.getUnitController());
    }

    @Override
    public void onClose() {
        screen.empireOverviewPanel.dismiss();
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);
    }
}
