/*
 * Remote cache service for Trip records keyed by TripId, plus one call that loads a single
 * author's history at one level.
 */
package app.rank.ranking;

import app.account.status.User;
import app.render.task.Callback;
import app.id.Level;
import app.cache.loader.callback.RemoteCacheService;
import app.rating.model.Trip;
import app.rating.model.Trip.TripId;

public interface HistoryService extends RemoteCacheService<Trip, TripId, Object> {
    void fetchHistory(Callback<Trip> callback, Level level, User snapshotAuthor);
}
