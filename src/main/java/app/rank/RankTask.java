/*
 * Rank data source that groups four remote clients behind one object. Ranking lookups go to the
 * ranking service, history to the history service, echelon stamp pages to the rank service, and
 * live subscriptions to the cache backend. Each load method only forwards its arguments, and
 * results and errors arrive only through the callback passed in. The static factories build every
 * client from one discovery entry under the "rank" path, with the same salt and session.
 */
package app.rank;

import app.account.status.User;
import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.chat.roster.UserManager;
import app.render.task.Callback;
import app.id.IdList;
import app.id.IdList.ObjectListCopy;
import app.id.Level;
import app.net.stream.ConnectionHandle;
import app.network.managers.CachingSource;
import app.rank.cache.RankCache;
import app.rank.cache.RemoteRankCache;
import app.rank.ranking.EchelonRequest;
import app.rank.ranking.HistoryRequest;
import app.rank.ranking.HistoryService;
import app.rank.ranking.RankService;
import app.rank.ranking.RankingRequest;
import app.rank.ranking.RankingService;
import app.rating.model.Journey;
import app.rating.model.Journey.JourneyId;
import app.rating.model.Stamp;
import app.rating.model.Stamp.StampId;
import app.rating.model.Trip;
import feed.news.NewsFeed;

public final class RankTask extends CachingSource {
    /**
     * Key under which this source's entry is looked up in the discovery registry.
     */
    public static final ServiceType rankKey = new ServiceType("rank");
    public final RankingService rankingService;
    public final HistoryService historyService;
    public final RankService rankService;
    public final NewsFeed feed;

    public RankTask(UserManager session, RankCache cache, RankingService rankingService,
            HistoryService historyService, RankService rankService, NewsFeed feed) {
        super(session, cache);
        this.rankingService = rankingService;
        this.historyService = historyService;
        this.rankService = rankService;
        this.feed = feed;
    }

    public static RankTask create(UserManager session, DiscoveryHolder registry) {
        // The entry found for rankKey goes straight into the other factory without a check.
        return create(session, registry.peekDiscovery().get(rankKey));
    }

    public void loadRanking(Callback<Journey> callback, Level level, User user) {
        rankingService.fetchRanking(callback, level, user);
    }

    // The name the auto-setup pool uses for loadRanking.
    public void loadBatch(Callback<Journey> callback, Level level, User user) {
        loadRanking(callback, level, user);
    }

    public static RankTask create(UserManager session, RotaEntry api) {
        // Each client opens its own channel under "rank" through its create method, using the
        // channel names "ranking", "history" and "echelon", and the cache is built the same way.
        // NewsFeed takes only the session and the entry.
        return new RankTask(session, RemoteRankCache.create(api, "rank", api.getSalt(), session),
                RankingRequest.create(api, "rank", api.getSalt(), session),
                HistoryRequest.create(api, "rank", api.getSalt(), session),
                EchelonRequest.create(api, "rank", api.getSalt(), session), NewsFeed.create(session, api));
    }

    public void loadRankingPage(Callback<IdList<Journey, JourneyId>> callback, long offset, long limit, User user) {
        rankingService.fetchPage(callback, offset, limit, user);
    }

    @Override
    public RankCache getBackend() {
        // The constructor always passes a RankCache to the base class, so this cast holds for
        // every object built here.
        return (RankCache) super.getBackend();
    }

    public void subscribe(ConnectionHandle.Receiver receiver, Level level, User user, User.UserType scope) {
        // Subscriptions go to the cache backend rather than to a service, so updates reach the
        // receiver and not a callback.
        getBackend().subscribe(receiver, level, user, scope);
    }

    public void loadLevel(Callback<IdList<Journey, JourneyId>> callback, Level level, ObjectListCopy<User> users) {
        // One request covers several users at the same level, and RankingRequest sends it without
        // child entries.
        rankingService.fetchRankings(callback, level, users);
    }

    public void loadHistory(Callback<Trip> callback, Level level, User user) {
        historyService.fetchHistory(callback, level, user);
    }

    public void loadEchelonPage(Callback<IdList<Stamp, StampId>> callback, long offset, long limit, User user) {
        // Pages stamps for the user over the whole echelon, with no level filter.
        rankService.fetchPage(callback, offset, limit, user);
    }

    /**
     * Unlike loadEchelonPage, this page is scoped to a level and a user type.
     */
    public void loadRanks(Callback<IdList<Stamp, StampId>> callback, long offset, long limit, Level level,
            User.UserType userType) {
        this.rankService.fetchLevelPage(callback, offset, limit, level, userType);
    }

    public String getName() {
        // This literal matches the path the factory opens its clients under.
        return "rank";
    }

    public void reset() {}
}
