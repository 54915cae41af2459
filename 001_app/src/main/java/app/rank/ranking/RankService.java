package app.rank.ranking;

import app.cache.loader.callback.RemoteCacheService;
import app.rating.model.Stamp;
import app.rating.model.Stamp.StampId;

/**
 * Remote cache of stamps keyed by StampId, with no query options.
 */
public interface RankService extends RemoteCacheService<Stamp, StampId, Object> {
}
