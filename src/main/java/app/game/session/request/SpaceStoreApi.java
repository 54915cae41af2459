package app.game.session.request;

import app.cache.loader.callback.RemoteCache;
import app.game.model.Location;
import app.game.model.PairHolder;
import app.render.task.Callback;
import app.id.IdList;

/**
 * Remote cache interface for {@link PairHolder} entries with range queries.
 *
 * @see SpaceStore
 */
public interface SpaceStoreApi extends RemoteCache<PairHolder, PairHolder.Pair, Object> {

    /**
     * Fetches the entries in the given range at {@code position}.
     */
    public abstract void listen(Callback<IdList<PairHolder, PairHolder.Pair>> callback, final long from, final long to, Location position);
}
