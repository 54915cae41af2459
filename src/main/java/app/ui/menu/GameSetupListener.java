/*
 * Receives the game-created event from GameSetupScreen and starts the game through the owning
 * SetupMenu.
 */
package app.ui.menu;

import app.App;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.OfferBundle;
import app.brush.shape.WorldState;
import app.game.ranking.SupremacyGoal2;
import app.game.save.World;
import app.login.ProxyTask;

public class GameSetupListener
implements GameSetupScreen.GameStartListener
{
	public final SetupMenu menu;
	
	public GameSetupListener(SetupMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void onGameCreated(WorldState game, World scenarioData, String match, String team, int level, String[] symbols, Competition errorContext, OfferBundle viewHandler, GameSettings integrator) {
		// A scenario whose objective is a SupremacyGoal2 starts at once. For any other objective,
		// starting is handed to ProxyTask.runOrRetry together with a message. The SetupRetryAction
		// it gets calls the same startGameFrom when it completes.
		if (scenarioData.getScenario() instanceof SupremacyGoal2) {
			SetupMenu.startGameFrom(this.menu, game, scenarioData, symbols);
		} else {
            ProxyTask.runOrRetry(new SetupRetryAction(this, game, scenarioData, symbols), App.get(), "CannotPlayObjectiveUnlockETC[i18n]: You can only play the \"Supremacy\" objective.");
		}
	}
}
