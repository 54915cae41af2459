package ai.runner.ui;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.diplomacy.StatisticsTabs;

/**
 * Statistics tab callback; closing dismisses the statistics tabs and fires the tutorial trigger.
 */
public class StatisticsPanelHandler implements StatisticsTabs.Callback {

    public final GameScreen screen;

    public StatisticsPanelHandler(GameScreen owner) {
        this.screen = owner;
    }

    @Override
    public void update() {
        screen.statisticsTabs.dismiss();
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);
    }
}
