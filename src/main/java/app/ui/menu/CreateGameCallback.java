/*
 * Receives the result of the session-start request that GameCreationTask.run sends. On success it
 * gets the room client of the setup step that owns the task and connects to the created game. On
 * failure it closes the progress dialog and shows the error.
 */
package app.ui.menu;

import app.logging.Logs;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import app.game.model.Location;
import app.game.session.RoomClient;

public class CreateGameCallback extends Callback.ThreadSafeCallback<Location> {
    public final GameCreationTask creator;
    public final Dialogs.Progress progress;

    public CreateGameCallback(GameCreationTask creator, Dialogs.Progress progress) {
        this.creator = creator;
        this.progress = progress;
    }

    @Override
    public void handleSuccess(Location worldState) {
        Logs.debug("Play successfully created.");
        RoomClient handler = SetupStep.getGameHandler(creator.listener.host);
        handler.connectGame(new GameActionCallback(this), worldState);
    }

    @Override
    public void handleError(Exception error) {
        progress.close();
        Dialogs.showError(error);
    }
}
