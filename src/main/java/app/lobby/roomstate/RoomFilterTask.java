/*
 * Assembles the GameSnapshot for a single location. It wraps the one page into a list, and for a
 * given user also the one checkpoint, keeps the user's game states, and trims the sessions to
 * those that have a matching game state. Without a user, the checkpoint and game-state lists are
 * null and every session is kept.
 */
package app.lobby.roomstate;

import app.account.status.User;
import app.game.model.Checkpoint;
import app.game.model.GameAddress;
import app.game.model.GameSession;
import app.game.model.GameState;
import app.game.model.Location;
import app.game.model.Page;
import app.game.session.RoomClient;
import app.id.IdList;
import app.loader2.Loader2;
import app.render.task.Action;
import app.render.task.Callback;

public final class RoomFilterTask extends Action {

    public final Loader2.ResultHolder<Page> playCache;

    public final User config;

    public final Loader2.ResultHolder<Checkpoint> startCache;

    public final Loader2.ResultHolder<IdList<GameState, GameState.GameStateKey>> endCache;

    public final Loader2.ResultHolder<IdList<GameSession, GameAddress>> resultCache;

    public final Callback callback;

    public final RoomClient session;

    public RoomFilterTask(
            Loader2.ResultHolder<Page> room,
            User user,
            Loader2.ResultHolder<Checkpoint> started,
            Loader2.ResultHolder<IdList<GameState, GameState.GameStateKey>> states,
            Loader2.ResultHolder<IdList<GameSession, GameAddress>> sessions,
            Callback resultCallback,
            RoomClient client) {
        playCache = room;
        config = user;
        startCache = started;
        endCache = states;
        resultCache = sessions;
        callback = resultCallback;
        session = client;
    }

    @Override
    public void onDone() {
        // Capacity 1 because only the single loaded page is added.
        IdList<Page, Location> games = new IdList<>(1L);
        games.add(playCache.value);
        // Only filled in when a user is given.
        IdList<Checkpoint, Checkpoint.CheckpointKey> infos = null;
        IdList<GameState, GameState.GameStateKey> refs = null;
        if (config != null) {
            infos = new IdList<>(1L);
            infos.add(startCache.value);
            refs = endCache.value;
            // Drop sessions without a matching game state; the index only
            // advances when the session is kept.
            for (long gIndex = 0L; gIndex < resultCache.value.size();) {
                GameSession game = resultCache.value.get(gIndex);
                GameAddress gameRef = game.getAddress();
                boolean found = false;
                // Each session scans every game state, so the work grows with sessions times
                // states.
                for (long wIndex = 0L; wIndex < refs.size(); wIndex++) {
                    GameState gameBalance = refs.get(wIndex);
                    if (gameBalance.getAddress().equals(gameRef)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    gIndex++;
                    continue;
                }
                resultCache.value.removeAt(gIndex);
            }
        }
        // The session list passed here is resultCache's own list, so its trimming is visible
        // through this task too.
        callback.onSuccess(GameSnapshot.of(
                session, games, infos,
                resultCache.value, refs));
    }

    @Override
    public void onError(Exception ex) {
        // Any failed request skips assembly and reports the exception.
        callback.onError(ex);
    }

}
