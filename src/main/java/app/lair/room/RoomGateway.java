package app.lair.room;

import app.account.status.User;
import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.betting.offer.BitSettings;
import app.bootstrap.request.BootRequest;
import app.cache.entry.EntryResult;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.cache.lru.Cache;
import app.cache.lru.LruCache;
import app.chat.roster.UserManager;
import app.crypto.identity.Keyring.SecretKey;
import app.film.Picture;
import app.game.model.GameAddress;
import app.game.model.Location;
import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.game.session.RoomClient;
import app.glyph.error.GeneralError;
import app.id.IdList;
import app.id.Level;
import app.id.Uid;
import app.lair.room.store.EnrolStore;
import app.lair.room.store.EnrolStoreImpl;
import app.lair.room.store.SheetStore;
import app.lair.room.store.SheetStoreImpl;
import app.cache.CacheMap;
import app.loader2.Serializer;
import app.nav.AppContext;
import app.network.managers.CachingSource;
import app.render.task.Action;
import app.render.task.Callback;
import app.rpc.client2.ClientApi;
import app.rpc.client2.ClientStub;
import app.vote.ballot.Ballot;
import feed.news.NewsFeed;
import wall.cache.WallRepository;

/**
 * Gateway til lair-tjenesten.
 *
 * <p>Holder et {@link SheetStore}, et {@link EnrolStore}, en cache med
 * {@link EntryResult}-entries og en LRU med {@link RoomClient}-instanser
 * for sheets.
 */
public final class RoomGateway<W> extends CachingSource {

    /**
     * Key that the discovery-based create looks up to find the lair service entry.
     */
    public static final ServiceType LAIR_KEY = new ServiceType("lair");

    /**
     * Monitor held by clearCache and findCached around pendingLoads and knownVersion. resultCache
     * and version are read and written without it.
     */
    public final Object lock = new Object();
    public SheetStore sheets;
    public EnrolStore enrols;

    public NewsFeed rooms;
    public WallRepository<EntryWrapper> roomIndex;
    public Ballot<EntryWrapper> roomMonitor;
    public Serializer<W> pageSource;
    public BitSettings clock;

    /**
     * Enrollment results keyed by sheet id, built with 32 as its constructor argument. They belong
     * to the user held in version.
     */
    public CacheMap<EntryWrapper, EntryResult> resultCache;
    /**
     * User id that resultCache belongs to. invalidateIfStale compares it with equals and replaces
     * it whenever it clears the cache.
     */
    public User version;

    /**
     * Room clients keyed by sheet id, valid only for the user in knownVersion.
     */
    public Cache<EntryWrapper, RoomClient<W>> pendingLoads;
    /**
     * Starts as null, so the first findCached after construction (with a non-null session user)
     * clears the LRU, records the user and misses.
     */
    public User knownVersion;

    public RoomGateway(UserManager session, ClientApi backend, SheetStore sheets, EnrolStore enrols, NewsFeed rooms, WallRepository<EntryWrapper> roomIndex, Ballot<EntryWrapper> roomMonitor, Serializer<W> pageSource, BitSettings clock) {
        super(session, backend);
        this.sheets = sheets;
        this.enrols = enrols;
        this.rooms = rooms;
        this.roomIndex = roomIndex;
        this.roomMonitor = roomMonitor;
        this.pageSource = pageSource;
        this.clock = clock;
        this.resultCache = new CacheMap<EntryWrapper, EntryResult>(32);
        // Seeded with the current user so resultCache is kept until the id changes. If the id is
        // null, every invalidateIfStale call clears it.
        this.version = session.getUserId();

        // Configurations reporting isLarge get 8, so the LRU holds 16 clients; all others get 1,
        // so it holds 2.
        int cacheSize = (AppContext.current().getConfig().isLarge() ? 8 : 1);
        this.pendingLoads = new LruCache<EntryWrapper, RoomClient<W>>(cacheSize * 2);
        this.knownVersion = null;
    }

    /** Loads the session user's games (all rooms, unfiltered) into the callback. */
    public void load(Callback<app.lobby.roomstate.RoomState> callback) {
        app.lobby.roomstate.PlayStarter.start(callback, this);
    }

    /**
     * Empties the room-client LRU, which stays in use, and forgets the key it belonged to.
     */
    public void clearCache() {
        synchronized (lock) {
            pendingLoads.clear();
            knownVersion = null;
        }
    }

    /** Tøm enrollment-cachen, når den aktuelle nøgle har skiftet. */
    public final void invalidateIfStale() {
        // A null user id always counts as stale. With no signed-in user, every call empties
        // resultCache and sets version back to null.
        if (getUserId() == null ||
                !getUserId().equals(version)) {
            resultCache.clear();
            version = getUserId();
        }
    }

    public Serializer<W> getPageSource() {
        return pageSource;
    }

    public BitSettings getClock() {
        return clock;
    }

    // Game panels read the room's bit settings under this name.
    public BitSettings getBits() {
        return getClock();
    }

    public NewsFeed getRooms() {
        return rooms;
    }

    /** Opret et sheet via backend. */
    public void dispatchSync(Action onDone,
                             EntryWrapper entryId, User owner, String hostCache,
                             String title, Picture poster, int playerCount, String genre,
                             String[] tags, String channelId, SecretKey secret,
                             boolean hasPassword, boolean published, Level visibility) {
        // Passes every argument unchanged to the backend's create. Completion is reported only
        // through onDone.
        getBackend().create(onDone, entryId, owner, hostCache, title, poster, playerCount, genre,
                tags, channelId, secret, hasPassword, published, visibility);
    }

    /** Opdater et sheet via backend. */
    public void dispatchOpen(Action onDone,
                             EntryWrapper entryId, User owner, String hostCache,
                             String title, Picture poster, int playerCount, String genre,
                             String[] tags, String channelId, SecretKey secret,
                             boolean hasPassword, boolean published, Level visibility) {
        getBackend().update(onDone, entryId, owner, hostCache, title, poster, playerCount, genre,
                tags, channelId, secret, hasPassword, published, visibility);
    }

    /** Slet et sheet via backend. */
    public void leaveRoom(Action onDone, EntryWrapper entryId) {
        getBackend().delete(onDone, entryId);
    }

    /** Hent rum-klienten for et sheet, fra cachen hvis muligt. */
    public void getCachedOrLoad(Callback<RoomClient<W>> callback, EntryWrapper entryId) {
        // On a hit the callback runs at once on the calling thread. On a miss RoomClient
        // subscribes to the room and reports through a CacheStoreCallback wrapping the caller's
        // callback.
        RoomClient<W> existing = findCached(entryId);
        if (existing != null) {
            callback.onSuccess(existing);
        } else {
            RoomClient.subscribeRoom(new CacheStoreCallback(this, callback), this, entryId);
        }
    }

    /** Slå en cachet rum-klient op; tømmer cachen, hvis sessionens nøgle har skiftet. */
    public final RoomClient<W> findCached(EntryWrapper entryId) {
        // This is a reference comparison, not equals. When the user changes, for example from A to
        // B, the first lookup drops every cached client, records B and returns null so the caller
        // loads afresh. Later lookups under B hit normally.
        if (knownVersion != getSession().getUserId()) {
            synchronized (lock) {
                pendingLoads.clear();
                knownVersion = getSession().getUserId();
                return null;
            }
        } else {
            synchronized (lock) {
                return pendingLoads.get(entryId);
            }
        }
    }

    /** Indlæs enrollment-resultatet for et sheet og en bruger. */
    public void fetchEnrol(Callback<EntryResult> callback, EntryWrapper entryId, User ref) {
        // Runs first so a previous user's cached results are gone before this request's result
        // comes back through SaveCallback.
        invalidateIfStale();
        SaveCallback enrolCb = new SaveCallback(this, ref, entryId, callback);
        enrols.refreshEntry(enrolCb,
                new EntryResult.ResultKey(entryId, ref));
    }

    /** Hent rum-klienten for et sheet, fra cachen hvis muligt. */
    public void loadSheet(Callback<RoomClient<W>> callback, RoomData meta) {
        // Works like getCachedOrLoad, keyed by meta.id(). On a miss it builds the client from the
        // given RoomData through createRoom instead of subscribing by id.
        RoomClient<W> client = findCached(meta.id());
        if (client != null) {
            callback.onSuccess(client);
        } else {
            RoomClient.createRoom(new CachePutCallback(this, callback), this, meta);
        }
    }

    /** Hent et enkelt sheet efter id. */
    public void listSheets(Callback<RoomData> callback, EntryWrapper entryId) {
        // Fetches one sheet through the store's saveEntry with its flag false. The row comes back
        // through MatchUpdateCallback, which also receives this gateway.
        sheets.saveEntry(new MatchUpdateCallback(this, callback), entryId, false);
    }

    /** List sheets i et område. */
    public void listByRange(Callback<IdList<RoomData, EntryWrapper>> callback, long startId, long endId) {
        // Wrapped so that any cached room clients see the listed sheets before the caller does.
        sheets.fetchRangeFlag(new SheetCallback(callback), startId, endId, false);
    }

    /** List sheets via backend. */
    public void listAll(Callback<EntryWrapper> callback) {
        getBackend().list(callback);
    }

    /** Byg en boot-request ud fra et sheets navn og host-cache. */
    public BootRequest describe(RoomData highlight) {
        return BootRequest.create(highlight.getName(), highlight.getHostCache());
    }

    /** Returner det cachede enrollment-resultat for et sheet, eller null. */
    public EntryResult getCached(EntryWrapper entryId) {
        // Invalidates before reading, so a result cached for another user is never returned.
        invalidateIfStale();
        return resultCache.get(entryId);
    }

    /** Hent spil-sessionen for et sheet og et kort og giv den videre som kamp-session. */
    public void joinRoom(Callback<MatchSession<W>> callback, EntryWrapper entryId, Location mapId) {
        // Loads the game session through fetchPlay. SubscribeCallback, given this gateway, turns
        // it into the MatchSession the caller receives.
        fetchPlay(new SubscribeCallback(this, callback), entryId, mapId);
    }

    /** Åbn et link på formen {@code play://<sheet>,<kort>}; game://-links læses på samme måde. */
    public void openPlayLink(Callback<GameSession<W>> callback, String text) {
        if (text != null && text.startsWith("play://")) {
            try {
                String stripped = text.substring("play://".length());
                String[] segments = stripped.split(",");
                EntryWrapper ownerHash = new EntryWrapper(new Uid(segments[0]));
                Location mapId = new Location(new Uid(segments[1]));
                fetchPlay(callback, ownerHash, mapId);
            } catch (Exception e) {
                callback.onError(new GeneralError(e, "Error parsing play-link."));
            }
        } else if (text != null && text.startsWith("game://")) {
            try {
                String stripped = text.substring("game://".length());
                String[] segments = stripped.split(",");
                EntryWrapper ownerHash = new EntryWrapper(new Uid(segments[0]));
                Location mapId = new Location(new Uid(segments[1]));
                fetchPlay(callback, ownerHash, mapId);
            } catch (Exception e) {
                callback.onError(new GeneralError(e, "Error parsing play-link."));
            }
        } else {
            callback.onError(new GeneralError("Wrong protocol (play:// expected)."));
        }
    }

    /** Åbn et link på formen {@code game://<sheet>,<kort>,<spil>}. */
    public void openGameLink(Callback<MatchSession<W>> callback, String text) {
        // Needs three comma-separated segments: sheet, map and game. With only two, segments[2]
        // throws, and that is reported as a game-link parse error.
        if (text != null && text.startsWith("game://")) {
            try {
                String stripped = text.substring("game://".length());
                String[] segments = stripped.split(",");
                EntryWrapper ownerHash = new EntryWrapper(new Uid(segments[0]));
                Location mapId = new Location(new Uid(segments[1]));
                GameAddress roomId = new GameAddress(new Uid(segments[2]));
                joinRoomWith(callback, ownerHash, mapId, roomId);
            } catch (Exception e) {
                callback.onError(new GeneralError(e, "Error parsing game-link."));
            }
        } else {
            callback.onError(new GeneralError("Wrong protocol (game:// expected)."));
        }
    }

    public void fetchPlay(Callback<GameSession<W>> callback, EntryWrapper ownerHash, Location mapId) {
        // The room client is loaded or taken from the LRU first. GameFetchCallback then carries
        // the map id forward to produce the game session.
        getCachedOrLoad(new GameFetchCallback(this, callback, mapId), ownerHash);
    }

    public void joinRoomWith(Callback<MatchSession<W>> callback, EntryWrapper ownerHash, Location mapId, GameAddress roomId) {
        // Like fetchPlay, but JoinCallback also carries the game address used to pick the match.
        getCachedOrLoad(new JoinCallback(this, callback, roomId, mapId), ownerHash);
    }

    /** Tjenestens navn. */
    public String getName() {
        return "lair";
    }

    @Override
    public ClientApi getBackend() {
        // The cast holds because the constructor passes its ClientApi backend to the superclass.
        return (ClientApi) super.getBackend();
    }

    /** Opret en gateway ud fra tjeneste-opslaget for lair. */
    public static <W> RoomGateway<W> create(UserManager session, DiscoveryHolder discovery, Serializer<W> pageSource, BitSettings clock) {
        // Resolves the lair entry from the current discovery snapshot, then delegates to the
        // RotaEntry overload.
        return create(session, discovery.peekDiscovery().get(LAIR_KEY), pageSource, clock);
    }

    /** Opret en gateway med lagre for "room" på den givne tjeneste. */
    public static <W> RoomGateway<W> create(UserManager session, RotaEntry api, Serializer<W> pageSource, BitSettings clock) {
        // The backend stub and both stores are opened with the same "room" urn and the entry's
        // salt. The feed, wall and ballot share the session and the EntryWrapper codec.
        return new RoomGateway<W>(session,
                ClientStub.open(api, "room", api.getSalt(), session),
                SheetStoreImpl.create(api, "room",api.getSalt(), session),
                EnrolStoreImpl.create(api, "room",api.getSalt(), session),
                NewsFeed.create(session, api),
                WallRepository.create(session, api, "room", EntryWrapper.CODEC),
                Ballot.create(session, api, "room", EntryWrapper.CODEC), pageSource, clock);
    }

    /** Slå et boolesk flag op for et sheet i sheet-lageret. */
    public void checkSheetAccess(Callback<Boolean> callback, EntryWrapper entryId) {
        sheets.storeFlag(callback, entryId);
    }

    /** Hent enrollment-resultatet for den aktuelle bruger, hvis det ikke allerede er cachet. */
    public void loadIfAbsent(Action onDone, EntryWrapper entryId) {
        invalidateIfStale();
        // Fetches only when isReady holds and no result is cached for this sheet. In every other
        // case onDone runs at once, so the caller's action always runs exactly once from this path
        // or from DoneCallback.
        if (isReady() && !resultCache.containsKey(entryId)) {
            fetchEnrol(new DoneCallback(this, onDone), entryId, getUserId());
        } else {
            onDone.onDone();
        }
    }

    /** Opdaterer cachede rum-klienter med de listede sheets, før resultatet gives videre. */
    private final class SheetCallback extends Callback<IdList<RoomData, EntryWrapper>> {
        public Callback<IdList<RoomData, EntryWrapper>> sink;

        public SheetCallback(Callback<IdList<RoomData, EntryWrapper>> sink) {
            this.sink = sink;
        }
        @Override
        public void onProgress(float fraction) {
            sink.onProgress(fraction);
        }
        @Override
        public void onSuccess(IdList<RoomData, EntryWrapper> result) {
            // A null result or null rows are skipped. Only clients already in the LRU are updated,
            // looked up by owner id, and no loads are started. The same result then goes to the
            // sink unchanged.
            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    RoomData sheet = result.get(i);
                    if (sheet != null) {
                        // findCached may clear the whole LRU here if the session user has changed.
                        // In that case no client is updated.
                        RoomClient client = findCached(sheet.getOwnerId());
                        if (client != null) {
                            client.setRoom(sheet);
                        }
                    }
                }
            }
            sink.onSuccess(result);
        }
        @Override
        public void onError(Exception failure) {
            sink.onError(failure);
        }
    }
}
