/*
 * Receives the goal and AI level picked in the random-game setup dialog and starts a scene that
 * installs a map with those two settings.
 */
package app.ui.menu;

import ai.runner.ui.SceneBase;
import app.actions.GameSetupDialog;
import app.game.launch.MenuScreen;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.maps.load.MapInstaller;

public class EventResultListener implements GameSetupDialog.SetupChoiceListener {
    /**
     * The action whose Single Player page performs the navigation once a choice arrives.
     */
    public final RandomGameAction owner;

    public EventResultListener(RandomGameAction randomGameAction) {
        this.owner = randomGameAction;
    }

    @Override
    public void onChosen(Goal goal, AiLevel aiLevel) {
        ((MenuScreen)this.owner.page).navigate(new SceneBase(new MapInstaller(goal, aiLevel)));
    }
}
