package ai.runner.ui;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.diplomacy.VillagePanel;

/**
 * Host for the village panel: closes the village panel and fires the tutorial trigger.
 */
public class VillagePanelHandler implements VillagePanel.Host {

    public final GameScreen screen;

    public VillagePanelHandler(GameScreen owner) {
        this.screen = owner;
    }

    @Override
    public void perform() {
        screen.villagePanel.dismiss();
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);
    }
}
