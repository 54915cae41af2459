package app.rank;

import app.account.status.User;
import app.account.status.session.MemberSession;
import app.api.docs.ApiRegistry;
import app.api.docs.EndpointName;
import app.api.docs.RotaEntry;
import app.community.rank.RankFeed;
import app.render.task.Callback;
import app.distribution.Receiver;
import app.id.IdList;
import app.id.IdList.ObjectListCopy;
import app.id.Level;
import app.network.ServiceModule;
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
import app.rating.model.RankScope;
import app.rating.model.Stamp;
import app.rating.model.Stamp.StampId;
import app.rating.model.Trip;

/**
 * Groups the ranking, history and echelon clients behind one module, all opened on the "rank" path
 * with the endpoint key and session.
 */
public final class RankModule extends ServiceModule {
    public static final EndpointName ENDPOINT = new EndpointName("rank");
    public final RankingService rankingService;
    public final HistoryService historyService;
    public final RankService rankService;
    public final RankFeed feed;

    public RankModule(MemberSession session, RankCache cache, RankingService rankingService,
            HistoryService historyService, RankService rankService, RankFeed feed) {
        super(session, cache);
        this.rankingService = rankingService;
        this.historyService = historyService;
        this.rankService = rankService;
        this.feed = feed;
    }

    /**
     * Looks the endpoint up under the name "rank" in the registry.
     */
    public static RankModule fromRegistry(MemberSession session, ApiRegistry registry) {
        return create(session, registry.endpoints().get(ENDPOINT));
    }

    public void loadRanking(Callback<Journey> callback, Level level, User user) {
        rankingService.fetchRanking(callback, level, user);
    }

    /**
     * Every client shares the endpoint key and session; only the connector sub-path differs
     * ("ranking", "history", "echelon").
     */
    public static RankModule create(MemberSession session, RotaEntry api) {
        return new RankModule(session, RemoteRankCache.create(api, "rank", api.getKey(), session),
                RankingRequest.create(api, "rank", api.getKey(), session),
                HistoryRequest.create(api, "rank", api.getKey(), session),
                EchelonRequest.create(api, "rank", api.getKey(), session), RankFeed.create(session, api));
    }

    /**
     * Offset and limit are passed through unchanged to the ranking service.
     */
    public void loadRankingPage(Callback<IdList<Journey, JourneyId>> callback, long offset, long limit, User user) {
        rankingService.fetchPage(callback, offset, limit, user);
    }

    /**
     * The constructor passes a RankCache to the superclass, so the cast holds for stores set that
     * way.
     */
    @Override
    public RankCache getStore() {
        return (RankCache) super.getStore();
    }

    /**
     * Subscriptions go through the cache store, not the request clients.
     */
    public void subscribe(Receiver receiver, Level level, User user, RankScope scope) {
        getStore().subscribe(receiver, level, user, scope);
    }

    /**
     * Asks for several users in one request; see RankingRequest.requestRankings for the wire
     * order.
     */
    public void loadRankings(Callback<IdList<Journey, JourneyId>> callback, Level level, ObjectListCopy<User> users) {
        rankingService.fetchRankings(callback, level, users);
    }

    public void loadHistory(Callback<Trip> callback, Level level, User user) {
        historyService.fetchHistory(callback, level, user);
    }

    public void loadEchelonPage(Callback<IdList<Stamp, StampId>> callback, long offset, long limit, User user) {
        rankService.fetchPage(callback, offset, limit, user);
    }

    /**
     * Unlike loadEchelonPage, this page is scoped to a level and a user id.
     */
    public void loadEchelonLevelPage(Callback<IdList<Stamp, StampId>> callback, long offset, long limit, Level level,
            User.UserId userId) {
        this.rankService.fetchLevelPage(callback, offset, limit, level, userId);
    }

    public String getName() {
        return "rank";
    }

    public void onClose() {}
}
