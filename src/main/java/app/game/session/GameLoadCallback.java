/*
 * Turns a fetched page into a room listener event. A missing page becomes a recoverable error, a
 * finished game is reported at once as a game session, and an unfinished one is loaded further
 * before the listener hears anything.
 */
package app.game.session;

import app.glyph.error.RecoverableError;
import app.render.task.Callback;
import app.game.model.Page;

public class GameLoadCallback extends Callback.Adapter<Page> {

    public final RoomClient.RoomListener listener;
    public final RoomClient room;

    public GameLoadCallback(RoomClient roomClient, RoomClient.RoomListener listener) {
        this.room = roomClient;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Page name) {
        // A null page means the lookup found nothing, and it is reported as an error rather than
        // as an empty result.
        if (name == null) {
            this.listener.onError(new RecoverableError("TheGameCouldNotBeFoundETC[i18n]: The game could not be found."));
        } else if (name.isFinished()) {
            this.listener.onRoomUpdate(room.newRoomTask(name));
        } else {
            // The session must load first; ForwardingCallback then delivers it to the listener via
            // onResult or onError.
            room.newRoomTask(name).load(new ForwardingCallback(this));
        }
    }

    public void onError(Exception exception) {
        this.listener.onError(exception);
    }
}
