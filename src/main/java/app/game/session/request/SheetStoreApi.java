package app.game.session.request;

import app.cache.loader.callback.RemoteCache;
import app.game.model.Location;
import app.game.model.Page;

/**
 * Remote cache of {@link Page}s keyed by {@link Location}.
 *
 * @see RemoteCache
 * @see SheetStore
 * @see Page
 */
public interface SheetStoreApi extends RemoteCache<Page, Location, DocRecord> {
}
