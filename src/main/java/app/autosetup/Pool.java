/*
 * Pool is the client for the service registered as "pool". It builds all of its backend clients
 * from one discovery entry under that same name and salt. Page, owner, status and record calls go
 * straight to the PageService held by the superclass, and range reads go to the sheet, collection,
 * event and space streams. Each Pool makes exactly one AutoSetupPool and one PoolCache, both given
 * this Pool, and hands those same instances to every caller.
 */
package app.autosetup;

import app.account.status.User;
import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.betting.offer.GameSettings;
import app.chat.roster.UserManager;
import app.chat.sync.ChatManager;
import app.chat.sync.ChatSession;
import app.clock.timing.SpeedRule;
import app.event.plan.EventPlan;
import app.event.plan.Match;
import app.event.plan.PlanRecord;
import app.event.plan.RoomId;
import app.event.plan.SavedGame;
import app.event.plan.SheetSpecOption;
import app.id.IdList;
import app.id.Stamp;
import app.lair.room.RoomGateway;
import app.loader2.Serializer;
import app.game.context.GameContext;
import app.map.download.DownloadQueue;
import app.map.download.MapStore;
import app.rank.RankTask;
import app.render.task.Action;
import app.render.task.Callback;
import app.rpc.session.PageClient;
import app.rpc.session.PageService;
import app.sync.stream.CollectionStream;
import app.sync.stream.EventService;
import app.sync.stream.EventStream;
import app.sync.stream.SheetService;
import app.sync.stream.SheetStream;
import app.sync.stream.SpaceService;
import app.sync.stream.SpaceStream;
import app.sync.stream.StreamService;
import app.sync.stream.WorldService;
import app.sync.stream.WorldStream;
import app.vote.ballot.Ballot;
import app.network.managers.CachingSource;
import feed.news.NewsFeed;
import wall.cache.WallRepository;

public final class Pool<PolicyPanel> extends CachingSource {
    /**
     * Key that fromDiscovery uses to find this service's RotaEntry in the discovery map.
     */
    public static final ServiceType POOL_TAG = new ServiceType("pool");
    public SheetService connector;
    public WorldService<PolicyPanel> loader;
    public StreamService tableStore;
    public EventService prefetcher;
    public SpaceService scheduler;
    public NewsFeed requestQueue;
    public WallRepository<RoomId> dispatcher;
    public ChatManager<RoomId> store;
    public Ballot<RoomId> cleaner;
    public AutoSetupPool sweeper;
    public PoolCache poolCache;

    /**
     * Reads the current discovery snapshot through peekDiscovery and passes the entry stored under
     * POOL_TAG on to create.
     */
    public static <PolicyPanel> Pool<PolicyPanel> fromDiscovery(UserManager userManager, DiscoveryHolder discovery, Serializer<PolicyPanel> serializer) {
        return create(userManager, discovery.peekDiscovery().get(POOL_TAG), serializer);
    }

    /**
     * Every client is built from the same entry, the name "pool" and discovery.getSalt(). Only
     * PageClient and WorldStream take the caller's serializer, while the wall, chat and ballot
     * clients use RoomId.SERIALIZER. The arguments are positional and must follow the
     * constructor's order: page backend, sheet, world, collection, event, space, news, wall, chat,
     * ballot.
     */
    public static <PolicyPanel> Pool<PolicyPanel> create(UserManager userManager0, RotaEntry discovery, Serializer<PolicyPanel> serializer) {
        return new Pool<>(userManager0, PageClient.create(discovery, "pool", discovery.getSalt(), userManager0, serializer), SheetStream.create(discovery, "pool", discovery.getSalt(), userManager0), WorldStream.create(discovery, "pool", discovery.getSalt(), userManager0, serializer), CollectionStream.create(discovery, "pool", discovery.getSalt(), userManager0), EventStream.create(discovery, "pool", discovery.getSalt(), userManager0), SpaceStream.create(discovery, "pool", discovery.getSalt(), userManager0), NewsFeed.create(userManager0, discovery), WallRepository.create(userManager0, discovery, "pool", RoomId.SERIALIZER), ChatManager.createChatFromSpec(userManager0, discovery, "pool", RoomId.SERIALIZER), Ballot.create(userManager0, discovery, "pool", RoomId.SERIALIZER));
    }

    /**
     * The page backend is handed to the superclass, and getBackend reads it back from there.
     * sweeper and poolCache are created last and given this, so each Pool has one of each, shared
     * by everything that calls configure or getCache.
     */
    public Pool(UserManager userManager0, PageService inputProxyBackend, SheetService connector, WorldService<PolicyPanel> loader, StreamService tableStore, EventService prefetcher, SpaceService scheduler, NewsFeed requestQueue, WallRepository<RoomId> dispatcher, ChatManager<RoomId> store, Ballot<RoomId> cleaner) {
        super(userManager0, inputProxyBackend);
        this.connector = connector;
        this.loader = loader;
        this.tableStore = tableStore;
        this.prefetcher = prefetcher;
        this.scheduler = scheduler;
        this.requestQueue = requestQueue;
        this.dispatcher = dispatcher;
        this.store = store;
        this.cleaner = cleaner;
        this.sweeper = new AutoSetupPool(this);
        this.poolCache = new PoolCache(this);
    }

    public void release() {
    }

    /**
     * Takes the map store, download queue and auth manager from the game context and passes them
     * to configure.
     */
    public AutoSetupPool configureFrom(SpeedRule.Speed speed, SpeedRule.Speed stalkIfSlower, GameContext ctx) {
        return this.configure(speed, stalkIfSlower, ctx.getMapStore(), ctx.getDownloadQueue(), ctx.getNetwork().getAuthManager());
    }

    /**
     * Reconfigures the single sweeper and returns it, so every call returns the same instance, and
     * anyone who already holds it sees the new settings.
     */
    public AutoSetupPool configure(SpeedRule.Speed speed, SpeedRule.Speed stalkIfSlower, MapStore level, DownloadQueue mapDownload, RankTask rank) {
        this.sweeper.configure(speed, stalkIfSlower, level, mapDownload, rank);
        return this.sweeper;
    }

    public PoolCache getCacheFor(GameContext ctx) {
        return this.getCache(ctx.getNetwork().getProxyManager());
    }

    /**
     * Sets the gateway on the one shared PoolCache. The most recent call decides the config seen
     * by every holder of that cache.
     */
    public PoolCache getCache(RoomGateway config) {
        return this.poolCache.setConfig(config);
    }

    @Override
    public String getName() {
        return "pool";
    }

    @Override
    public PageService getBackend() {
        // The cast holds because the constructor only ever passes a PageService to the superclass.
        return (PageService) super.getBackend();
    }

    /**
     * The pool's chat service; the lobby's Quick Join row (TimerPanel) reads the number of users connected through it.
     */
    public ChatManager<RoomId> getChatManager() {
        return store;
    }

    /**
     * This method and the page, owner, status and record methods after it forward their arguments
     * unchanged to the PageService, and results arrive through the callback.
     */
    public void insertPage(Action callback, Match page) {
        this.getBackend().insertPage(callback, page);
    }

    public void storePage(Action callback, SheetSpecOption spec, User authorization, String variantRepositoryUrl, GameSettings metadata, PolicyPanel page) {
        this.getBackend().storePage(callback, spec, authorization, variantRepositoryUrl, metadata, page);
    }

    public void savePage(Action callback, SheetSpecOption spec, User authorization, String moderationState) {
        this.getBackend().savePage(callback, spec, authorization, moderationState);
    }

    public void removePage(Action callback, SheetSpecOption spec) {
        this.getBackend().removePage(callback, spec);
    }

    public void fetchPage(Action callback, Match page) {
        this.getBackend().fetchPage(callback, page);
    }

    public void fetchItems(Callback<Boolean> callback, Match.MatchId id) {
        this.getBackend().fetchItems(callback, id);
    }

    public void listAll(Callback<Match.MatchId> callback) {
        this.getBackend().listAll(callback);
    }

    public void lookupPage(Action callback, Match.MatchId roomId) {
        this.getBackend().lookupPage(callback, roomId);
    }

    public void changeOwner(Action callback, RoomId chatId) {
        this.getBackend().changeOwner(callback, chatId);
    }

    public void getOwner(Callback<RoomId> callback) {
        this.getBackend().getOwner(callback);
    }

    public void verifyOwner(Callback<Boolean> callback, RoomId playerId) {
        this.getBackend().verifyOwner(callback, playerId);
    }

    public void getStatus(Callback<SheetSpecOption> callback) {
        this.getBackend().getStatus(callback);
    }

    public void updateRecord(Action callback, EventPlan gameState) {
        this.getBackend().updateRecord(callback, gameState);
    }

    public void dropRecord(Action callback, EventPlan gameState) {
        this.getBackend().dropRecord(callback, gameState);
    }

    /**
     * Match ranges come from the collection stream and event ranges from the event stream, both
     * with false as the final flag.
     */
    public void fetchMatchRange(Callback<IdList<Match, Match.MatchId>> listener, long min, long max) {
        this.tableStore.fetchRangeFlag(listener, min, max, false);
    }

    public void fetchEventRange(Callback<IdList<EventPlan, RoomId>> listener, long min, long max) {
        this.prefetcher.fetchRangeFlag(listener, min, max, false);
    }

    public void fetchSpaceRange(Callback<IdList<PlanRecord, PlanRecord.SpaceSpecV2Option>> listener, long min, long max, Stamp version) {
        this.scheduler.submit(listener, 0, Long.MAX_VALUE, version, false);
    }

    /**
     * Saved games come from the sheet stream and, unlike the match and event ranges, pass true as
     * the final flag.
     */
    public void fetchSavedGames(Callback<IdList<SavedGame, SheetSpecOption>> listener, long min, long max) {
        this.connector.fetchRangeFlag(listener, min, max, true);
    }

    /**
     * Versioned form of fetchSavedGames, sent through submit with a Stamp. PoolCache calls it with
     * its thirdRequest stamp.
     */
    public void fetchSavedGamesAt(Callback<IdList<SavedGame, SheetSpecOption>> listener, long min, long max, Stamp version) {
        this.connector.submit(listener, min, max, version, true);
    }

    /**
     * Uses the same event stream as fetchEventRange, but goes through submit with a version Stamp.
     * PoolCache calls it with firstRequest.
     */
    public void fetchPlanRange(Callback<IdList<EventPlan, RoomId>> listener, long min, long max, Stamp version) {
        this.prefetcher.submit(listener, min, max, version, false);
    }

    /**
     * Each call opens a new session on the pool's chat manager under the fixed label.
     */
    public ChatSession<RoomId> createTitle() {
        return this.store.openSession("Meetup[i18n]: Meetup");
    }
}
