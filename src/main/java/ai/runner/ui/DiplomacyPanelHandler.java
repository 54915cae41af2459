/*
 * Routes choices from the diplomacy panel back into the game screen. A plain selection opens the
 * unit controller for the unit, an inquiry target opens the diplomacy view instead, and clearing
 * only closes the panel. All three paths dismiss the diplomacy panel and dispatch
 * TutorialScenario.tutorialTrigger143 as their last step.
 */
package ai.runner.ui;

import app.game.config.TutorialScenario;
import app.diplomacy.Unit;
import app.tutorial.TutorialFactory;
import app.ui.diplomacy.DiplomacyPanel2;
import app.ui.layouts.LayoutFactory;

public class DiplomacyPanelHandler implements DiplomacyPanel2.DiplomacyPanelListener {

    public final GameScreen screen;

    public DiplomacyPanelHandler(GameScreen owner) {
        this.screen = owner;
    }

    @Override
    public void onSelected(Unit event) {
        screen.getUnitController().setUnit(event);
        LayoutFactory.getCachedPanel().show(screen.getUnitController());
        screen.diplomacyPanel.dismiss();
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);
    }

    @Override
    public void selectInquiryTarget(Unit event) {
        // Same sequence as onSelected, except that the unit goes to the diplomacy view rather than
        // the unit controller.
        screen.getDiplomacyView().setUnit(event);
        LayoutFactory.getCachedPanel().show(screen.getDiplomacyView());
        screen.diplomacyPanel.dismiss();
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);
    }

    @Override
    public void onClear() {
        screen.diplomacyPanel.dismiss();
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);
    }
}
