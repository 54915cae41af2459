/*
 * Final step of the join chain: receives the GameSession refreshed for the match address and gives
 * next, reached through GameLookupCallback and JoinCallback, a player list built from a room task
 * for the page found earlier. A null game becomes a RecoverableError.
 */
package app.lair.room;

import app.game.model.GameSession;
import app.game.model.Page;
import app.glyph.error.RecoverableError;
import app.render.task.Callback;

public class GameInfoCallback extends Callback<GameSession> {
    public final GameLookupCallback parent;
    public final Page query;

    public GameInfoCallback(GameLookupCallback parent, Page query)
    {
        this.parent = parent;
        this.query = query;
    }

    @Override
    public void onSuccess(GameSession game) {
        if (game != null)
            parent.parent.next.onSuccess(parent.listener.newRoomTask(query).toPlayerList(game));
        else
            parent.parent.next.onError(new RecoverableError("Game info returned was 'null'."));
    }

    @Override
    public void onError(Exception e) {
        parent.parent.next.onError(e);
    }
}
