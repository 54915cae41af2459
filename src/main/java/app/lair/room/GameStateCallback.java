/*
 * Second step of the chain started by GameFetchCallback: turns the page returned by connectRoom
 * into a room task from the same RoomClient and hands it to the parent's next. A null page becomes
 * a RecoverableError, so next receives onError and never a task built from null.
 */
package app.lair.room;

import app.game.model.Page;
import app.game.session.RoomClient;
import app.glyph.error.RecoverableError;
import app.render.task.Callback;

public class GameStateCallback extends Callback<Page> {
    public final GameFetchCallback parent;
    public final RoomClient listener;

    public GameStateCallback(GameFetchCallback parent, RoomClient listener)
    {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Page gameRef) {
        if (gameRef == null) {
            parent.next.onError(new RecoverableError("TheGameCouldNotBeFoundETC[i18n]: The game could not be found."));
        } else {
            parent.next.onSuccess(listener.newRoomTask(gameRef));
        }
    }

    @Override
    public void onError(Exception e) {
        parent.next.onError(e);
    }
}
