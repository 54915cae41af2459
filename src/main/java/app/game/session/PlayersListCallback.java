/*
 * Turns a match lookup into a player list. Success needs exactly one non-null match, which the
 * owner converts with toPlayerList. An empty result, a larger one or a null entry is reported as a
 * RecoverableError, and fetch errors pass through unchanged.
 */
package app.game.session;

import app.render.task.Callback;
import app.game.model.GameAddress;
import app.id.IdList;
import app.glyph.error.RecoverableError;

public class PlayersListCallback extends Callback<IdList<app.game.model.GameSession, GameAddress>> {
    public final GameSession owner;
    public final Callback callback;

    public PlayersListCallback(GameSession owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(IdList<app.game.model.GameSession, GameAddress> matches) {
        if (matches.size() == 1 && matches.get(0) != null) {
            this.callback.onSuccess(owner.toPlayerList(matches.get(0)));
        }
        else {
            this.callback.onError(new RecoverableError("ErrorLoadingPlayersListETC[i18n]: Error loading match."));
        }
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
