package app.rank.ranking;

import app.account.status.User;
import app.cache.loader.callback.RemoteCacheService;
import app.id.IdList;
import app.id.Level;
import app.rating.model.Stamp;
import app.rating.model.Stamp.StampId;
import app.render.task.Callback;

/**
 * Remote cache of stamps keyed by StampId, with no query options.
 */
public interface RankService extends RemoteCacheService<Stamp, StampId, Object> {
    // At most limit stamps of one level and user type from the offset on.
    void fetchLevelPage(Callback<IdList<Stamp, StampId>> callback, long offset, long limit, Level level, User.UserType userType);
}
