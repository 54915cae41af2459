/*
 * Remote cache service for Journey ranking records with RankingEntry query options. It adds calls
 * to fetch one user's ranking at a level, or several users' rankings in one request.
 */
package app.rank.ranking;

import app.account.status.User;
import app.render.task.Callback;
import app.id.IdList;
import app.id.IdList.ObjectListCopy;
import app.id.Level;
import app.cache.loader.callback.RemoteCacheService;
import app.rating.model.Journey;
import app.rating.model.Journey.JourneyId;

public interface RankingService extends RemoteCacheService<Journey, JourneyId, RankingEntry> {
    void fetchRanking(Callback<Journey> callback, Level level, User user);

    void fetchRankings(Callback<IdList<Journey, JourneyId>> callback, Level level, ObjectListCopy<User> objectListCopy);
}
