/*
 * Middle step of the join chain started by JoinCallback: receives the page found by connectRoom
 * and, when one is present, asks the same RoomClient to refresh the game at the parent's matchRef,
 * continuing in GameInfoCallback. A null page and any error both reach the parent's next.
 */
package app.lair.room;

import app.game.model.Page;
import app.game.session.RoomClient;
import app.glyph.error.RecoverableError;
import app.render.task.Callback;

public class GameLookupCallback extends Callback<Page> {
    public final JoinCallback parent;
    public final RoomClient listener;

    public GameLookupCallback(JoinCallback parent, RoomClient listener)
    {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Page gameRef) {
        if (gameRef == null) {
            // A null page means no game was found, so the chain ends here with a RecoverableError
            // and no refresh is requested.
            parent.next.onError(new RecoverableError("TheGameCouldNotBeFoundETC[i18n]: The game could not be found."));
        } else {
            //look up the game info for the match address
            listener.refreshGame(new GameInfoCallback(this, gameRef), parent.matchRef);
        }
    }

    @Override
    public void onError(Exception e) {
        parent.next.onError(e);
    }
}
