/*
 * Forwards selections from the country info panel to the game screen. Picking a unit loads it into
 * the screen's unit controller and shows that controller on the cached panel. Both callbacks then
 * dismiss the country panel and dispatch TutorialScenario.tutorialTrigger143.
 */
package ai.runner.ui;

import app.game.config.TutorialScenario;
import app.diplomacy.Unit;
import app.tutorial.TutorialFactory;
import app.ui.diplomacy.CountryInfoPanel;
import app.ui.layouts.LayoutFactory;

public class CountryPanelHandler implements CountryInfoPanel.PanelListener {

    public final GameScreen screen;

    public CountryPanelHandler(GameScreen owner) {
        this.screen = owner;
    }

    @Override
    public void onSelected(Unit event) {
        screen.getUnitController().setUnit(event);
        LayoutFactory.getCachedPanel().show(screen.getUnitController());
        screen.countryInfoPanel.dismiss();
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);
    }

    @Override
    public void onRefresh() {
        screen.countryInfoPanel.dismiss();
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);
    }
}
