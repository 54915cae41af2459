/*
 * Page requests for game states keyed by GameStateKey, plus a fetch by time range and game
 * address; EnrolRequest implements it by sending includeAll as false.
 */
package app.game.session.request;

import app.cache.loader.callback.PageRequests;
import app.game.model.GameAddress;
import app.game.model.GameState;
import app.id.IdList;
import app.render.task.Callback;

public interface GameListService extends PageRequests<GameState, GameState.GameStateKey, Object>
{
    void fetchGameList(final Callback<IdList<GameState, GameState.GameStateKey>> callback, final long from, final long to, final GameAddress address);
}
