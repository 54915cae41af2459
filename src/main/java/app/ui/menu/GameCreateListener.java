/*
 * Links the setup screen to enrollment. When the setup screen reports a created game, the listener
 * packs the settings into a GameCreationTask and hands it to EnrollmentLauncher, together with the
 * host step's room client.
 */
package app.ui.menu;

import app.App;
import app.game.save.World;
import app.brush.shape.WorldState;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.OfferBundle;
import app.cache.report.EnrollmentLauncher;

public class GameCreateListener implements GameSetupScreen.GameStartListener {
    public final SetupStep host;

    public GameCreateListener(SetupStep host) {
        this.host = host;
    }

    @Override
    public void onGameCreated(WorldState playerIndex, World generator, String displayName,
                              String password, int roomSize, String[] players, Competition objectives,
                              OfferBundle params, GameSettings modes) {
        GameCreationTask task = new GameCreationTask(this, generator, playerIndex, displayName,
                roomSize, password, objectives, params, modes);
        // The launcher's boolean flag is displayName != null, so it is false for both
        // StartGameAction calls that pass a null display name.
        EnrollmentLauncher.launch(task, App.getInstance(),
                SetupStep.getGameHandler(this.host), displayName != null, objectives, params);
    }
}
