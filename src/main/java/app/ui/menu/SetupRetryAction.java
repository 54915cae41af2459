/*
 * Callback given to ProxyTask.runOrRetry. On completion it starts the game on the listener's
 * SetupMenu with the world state, scenario data and name array captured when the game was created.
 */
package app.ui.menu;

import app.brush.shape.WorldState;
import app.game.save.World;
import app.login.ProxyTask;

public class SetupRetryAction
implements ProxyTask.ProxyTaskCallback {
	public final GameSetupListener listener;
	public final WorldState game;
	public final World scenarioData;
	public final String[] scenarioNames;

	public SetupRetryAction(GameSetupListener listener, WorldState game, World scenarioData, String[] scenarioNames) {
		this.listener = listener;
		this.game = game;
		this.scenarioData = scenarioData;
		this.scenarioNames = scenarioNames;
	}

	@Override
	public void onComplete() {
		SetupMenu.startGameFrom(this.listener.menu, this.game, this.scenarioData, this.scenarioNames);
	}
}
