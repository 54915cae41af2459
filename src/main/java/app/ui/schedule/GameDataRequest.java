/*
 * Repeatable request that asks the session's proxy manager to join the room for one matched pool
 * pair, with results going to the given callback.
 */
package app.ui.schedule;

import app.cache.entry.EntryWrapper;
import app.game.model.Location;
import app.game.session.MatchSession;
import app.render.task.Callback;
import app.render.task.RepeatingCallback;
import app.id.Pair;
import app.ui.schedule.PoolMatchmakingPresenter.PoolPresenterImpl;

public class GameDataRequest extends RepeatingCallback.CancellableRepeatState<MatchSession> {
    public final Pair pair;
    public final GameSearchTask owner;

    public GameDataRequest(GameSearchTask owner, Pair pair) {
        super();
        this.owner = owner;
        this.pair = pair;
    }

    public void repeat(Callback<MatchSession> callback) {
        // Each attempt casts the pair's first member to EntryWrapper and its second to Location;
        // other types throw ClassCastException.
        PoolPresenterImpl.getSession(owner.presenter).getServices().getProxyManager().joinRoom(
            callback, (EntryWrapper) pair.getFirst(), (Location) pair.getSecond()
        );
    }
}
