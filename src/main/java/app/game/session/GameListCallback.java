/*
 * Turns a fetched list of id pairs into game-state keys for one user and asks the room client's
 * game client to refresh those entries. The caller's callback is passed along with the refresh
 * request, and errors from the list fetch go straight to it.
 */
package app.game.session;

import app.account.status.User;
import app.cache.loader.callback.PageRequests;
import app.game.model.GameState;
import app.game.model.PairHolder;
import app.id.IdList;
import app.render.task.Callback;

public class GameListCallback extends Callback<IdList<PairHolder, PairHolder.Pair>>
{
    public final RoomClient client;
    public final User user;
    public final Callback callback;
    
    public GameListCallback(final RoomClient client, final User user, final Callback callback) {
        this.client = client;
        this.user = user;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(final IdList<PairHolder, PairHolder.Pair> list) {
        // The copy is sized to the fetched list, so an empty list still results in a refresh
        // request, just one with no keys.
        final IdList.ObjectListCopy objectListCopy = new IdList.ObjectListCopy(list.size());
        for (long i = 0L; i < list.size(); i += 1L) {
            // Each key pairs the pair's value with the stored user, so every key in one request
            // belongs to the same user.
            objectListCopy.add(new GameState.GameStateKey(list.get(i).getValue(), this.user));
        }
        ((PageRequests) RoomClient.getGameClient(this.client)).refreshEntries(this.callback, objectListCopy);
    }
    
    @Override
    public void onError(final Exception ex) {
        this.callback.onError(ex);
    }
}
