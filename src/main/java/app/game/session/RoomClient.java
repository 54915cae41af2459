/*
 * Gives one room a single entry point to its remote stores. createRoom builds a store for each
 * request family ("play" or "game") from the room's host list, path and salt, and most methods
 * pick the matching store and pass the caller's callback through. The client keeps a bounded cache
 * of the current user's checkpoints keyed by room location. Result callbacks fill that cache, and
 * each cache read or request whose result gets cached first calls clearCacheIfUserChanged, so
 * entries fetched for an earlier user are dropped before use.
 */
package app.game.session;

import app.account.status.User;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.OfferBundle;
import app.cache.BoundedCache;
import app.cache.entry.EntryRecord;
import app.cache.entry.EntryResult;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.cache.loader.callback.PageRequests;
import app.chat.roster.UserManager;
import app.chat.sync.ChatManager;
import app.chat.sync.ChatSession;
import app.dbio.rpc.DbApi;
import app.film.Picture;
import app.game.model.Checkpoint;
import app.game.model.GameAddress;
import app.game.model.GameState;
import app.game.model.Location;
import app.game.model.Page;
import app.game.model.PairHolder;
import app.game.session.request.EnrolRequest;
import app.game.session.request.EnrolStore;
import app.game.session.request.GameListService;
import app.game.session.request.OpponentService;
import app.game.session.request.SheetRequest;
import app.game.session.request.SheetService;
import app.game.session.request.SheetStore;
import app.game.session.request.SheetStoreApi;
import app.game.session.request.SpaceStore;
import app.game.session.request.SpaceStoreApi;
import app.id.IdList;
import app.lair.room.RoomGateway;
import net.elrara.HostPortList;
import app.net.session.response.NetworkRequestSender;
import app.net.session.response.RemotePageStore;
import app.net.session.response.RequestSender;
import app.net.session.response.SessionService;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.render.task.Callback;
import feed.news.NewsFeed;
import wall.cache.WallRepository;
import wall.cache.WallSession;

public final class RoomClient<W> extends CachingSource {

    /**
     * Holds at most 128 checkpoints, keyed by room location; MoveResultCallback,
     * PlayerGamesCallback and RoomGamesCallback fill it through getCache.
     */
    public final BoundedCache<Location, Checkpoint> checkpointCache = new BoundedCache(128);
    /**
     * Set through applyEntry; isSessionActive reads it and needs it set first.
     */
    public EntryRecord entryRecord;
    public RoomGateway<W> roomManager;
    public SheetStoreApi sessionClient;
    public OpponentService moveClient;
    public SpaceStoreApi leaveClient;
    public RequestSender<W> gameStore;
    public SheetService gameJoinClient;
    public GameListService gameRoomClient;
    public NewsFeed roomStore;
    public WallRepository<Location> roomLoader;
    public WallRepository<GameAddress> gameLoader;
    public ChatManager<Location> roomCache;
    public ChatManager<GameAddress> gameCache;
    public RoomData room;
    /**
     * The user the cache contents belong to. It starts as the session user at construction and is
     * replaced by clearCacheIfUserChanged when the current user differs.
     */
    public User user;

    /**
     * Receives the outcome of connectGame: onRoomUpdate for a finished game, onResult once a live
     * match has loaded, and onError for a missing game or any failure.
     */
    public interface RoomListener<W> {
        void onRoomUpdate(GameSession<W> gameSession);

        void onResult(MatchSession<W> matchSession);

        void onError(Exception exception);
    }

    /**
     * Builds a client and all its stores from the room's host list, path and salt. The caller's
     * callback is never invoked here; it is handed to JoinCallback together with the new client.
     */
    public static <W> void createRoom(Callback<RoomClient<W>> callback, RoomGateway<W> roomManagerRef, RoomData component) {
        RoomClient<W> result = new RoomClient<W>(roomManagerRef.getSession(), RemotePageStore.create(component.getHostCache(), component.getPath(), "play", component.getSalt(), roomManagerRef, roomManagerRef.getPageSource()));
        // Each store below takes the same host list, path and salt, and the string argument picks
        // its request family.
        result.sessionClient = SheetStore.create(component.getHostCache(), component.getPath(), "play", component.getSalt(), roomManagerRef);
        result.moveClient = EnrolStore.create(component.getHostCache(), component.getPath(), "play", component.getSalt(), roomManagerRef);
        result.leaveClient = SpaceStore.create(component.getHostCache(), component.getPath(), "play", component.getSalt(), roomManagerRef);
        result.gameStore = NetworkRequestSender.create(component.getHostCache(), component.getPath(), "game", component.getSalt(), roomManagerRef, roomManagerRef.getPageSource());
        result.gameJoinClient = SheetRequest.create(component.getHostCache(), component.getPath(), "game", component.getSalt(), roomManagerRef);
        result.gameRoomClient = EnrolRequest.create(component.getHostCache(), component.getPath(), "game", component.getSalt(), roomManagerRef);
        result.roomStore = NewsFeed.create(roomManagerRef.getSession(), component.getHostCache(), component.getPath(), component.getSalt());
        result.roomLoader = WallRepository.create(roomManagerRef.getSession(), component.getHostCache(), component.getPath(), component.getSalt(), "play", Location.serializer);
        result.gameLoader = WallRepository.create(roomManagerRef.getSession(), component.getHostCache(), component.getPath(), component.getSalt(), "game", GameAddress.serializer);
        result.roomCache = ChatManager.createChat(roomManagerRef.getSession(), component.getHostCache(), component.getPath(), component.getSalt(), "play", Location.serializer);
        result.gameCache = ChatManager.createChat(roomManagerRef.getSession(), component.getHostCache(), component.getPath(), component.getSalt(), "game", GameAddress.serializer);
        // Gateway and room are assigned after every store is built, and before the list fetch that
        // passes the client on.
        result.roomManager = roomManagerRef;
        result.room = component;
        result.getBackend().setThreadId(7000);
        result.getBackend().fetchList(new JoinCallback(result, roomManagerRef, callback, component));
    }

    /**
     * Lists sheets for the entry through the gateway. DetailForwardCallback gets the caller's
     * callback and the gateway, and this method builds no client itself.
     */
    public static <W> void subscribeRoom(Callback<RoomClient<W>> roomClientCallback, RoomGateway<W> roomGateway, EntryWrapper entry) {
        roomGateway.listSheets(new DetailForwardCallback(roomClientCallback, roomGateway), entry);
    }

    /**
     * Returns the record it stores, so a caller can set and use it in one expression.
     */
    public static EntryRecord applyEntry(RoomClient client, EntryRecord record) {
        client.entryRecord = record;
        return record;
    }

    public static GameListService getGameClient(RoomClient client) {
        return client.gameRoomClient;
    }

    /**
     * Writes through this reference do not trigger clearCacheIfUserChanged, so the callbacks that
     * use it compare the owner with the current user themselves.
     */
    public static BoundedCache getCache(RoomClient client) {
        return client.checkpointCache;
    }

    /**
     * Records the session's user as the initial cache owner that clearCacheIfUserChanged compares
     * against.
     */
    public RoomClient(UserManager session, DbApi backend) {
        super(session, backend);
        this.user = session.getUser();
    }

    public RoomData getRoom() {
        return this.room;
    }

    // The user whose checkpoints the cache holds; the room loader plays rounds for it.
    public User getKey() {
        return this.user;
    }

    public void setRoom(RoomData roomServer) {
        this.room = roomServer;
    }

    /**
     * Yields "room: " plus the room's canonicalized name, or "room: n/a" while no room is set.
     */
    public String getName() {
        StringBuilder append = new StringBuilder().append("room: ");
        RoomData roomServer = this.room;
        return append.append(roomServer != null ? PhoneNumberFacade.canonicalize(roomServer.getName()) : "n/a").toString();
    }

    /**
     * Returns the room's host list, or null while no room is set.
     */
    public HostPortList getTags() {
        RoomData roomServer = this.room;
        if (roomServer != null) {
            return roomServer.getHostCache();
        }
        return null;
    }

    public RoomGateway<W> getRoomManager() {
        return this.roomManager;
    }

    /**
     * Narrows the backend given to the constructor to a SessionService; if it were any other kind,
     * the cast would throw ClassCastException.
     */
    @Override
    public SessionService<W> getBackend() {
        return (SessionService) super.getBackend();
    }

    public RequestSender<W> getGameStore() {
        return this.gameStore;
    }

    /**
     * Returns the same object as getBackend, and the session-level calls below go through it.
     */
    public SessionService<W> getGameOps() {
        return getBackend();
    }

    /**
     * Fetches the room page and lets GameLoadCallback turn it into a RoomListener event, loading
     * the match first when the game is not finished.
     */
    public void connectGame(RoomListener<W> roomListener, Location key) {
        connectRoom(new GameLoadCallback(this, roomListener), key);
    }

    /**
     * The store is cast to PageRequests for its refresh and fetch calls, the same pattern used for
     * each store below.
     */
    public void connectRoom(Callback<Page> callback, Location key) {
        ((PageRequests) this.sessionClient).refreshEntry(callback, key);
    }

    /**
     * Fetches pages for the listed room locations. deleteEntry(15000) is called on the store
     * first, the same step taken before fetching in watchGames, joinRoomPaged and
     * fetchPlayerGames.
     */
    public void joinRoom(Callback<IdList<Page, Location>> callback, IdList.ObjectListCopy<Location> roomRequests) {
        ((PageRequests) this.sessionClient).deleteEntry(15000);
        ((PageRequests) this.sessionClient).fetchEntries(callback, roomRequests, false);
    }

    public void joinRoomPage(Callback<IdList<Page, Location>> callback, long start, long end) {
        ((PageRequests) this.sessionClient).fetchRangeFlag(callback, start, end, false);
    }

    /**
     * Maps each checkpoint to its location, keeping order, and fetches those room pages. For
     * example, checkpoints for rooms A and B request pages A then B.
     */
    public void joinRoomGames(Callback<IdList<Page, Location>> callback, IdList<Checkpoint, Checkpoint.CheckpointKey> movePairs) {
        IdList.ObjectListCopy<Location> keyRequests = new IdList.ObjectListCopy(movePairs.size());
        for (long i = 0; i < movePairs.size(); i++) {
            keyRequests.add(movePairs.get(i).getLocation());
        }
        joinRoom(callback, keyRequests);
    }

    /**
     * Fetches checkpoints for explicit (location, player) keys. RoomGamesCallback caches the
     * entries owned by the current user before the caller sees the whole list.
     */
    public final void fetchRoomGames(Callback<IdList<Checkpoint, Checkpoint.CheckpointKey>> callback, IdList.ObjectListCopy<Checkpoint.CheckpointKey> keyRequests) {
        clearCacheIfUserChanged();
        ((PageRequests) this.moveClient).refreshEntries(new RoomGamesCallback(this, callback), keyRequests);
    }

    public void refreshGame(Callback<app.game.model.GameSession> callback, GameAddress key) {
        ((PageRequests) this.gameJoinClient).refreshEntry(callback, key);
    }

    /**
     * Forwards the action to the backend's notifyRemoved for that room location.
     */
    public void sendRoomAction(Action callback, Location key) {
        getBackend().notifyRemoved(callback, key);
    }

    public void watchGames(Callback<IdList<app.game.model.GameSession, GameAddress>> callback, IdList.ObjectListCopy<GameAddress> gameRequests) {
        ((PageRequests) this.gameJoinClient).deleteEntry(15000);
        ((PageRequests) this.gameJoinClient).refreshEntries(callback, gameRequests);
    }

    /**
     * Collects each game state's address in order and watches those games through watchGames.
     */
    public void watchStates(Callback<IdList<app.game.model.GameSession, GameAddress>> callback, IdList<GameState, GameState.GameStateKey> windows) {
        IdList.ObjectListCopy<GameAddress> idList = new IdList.ObjectListCopy(windows.size());
        for (long i = 0; i < windows.size(); i++) {
            idList.add(windows.get(i).getAddress());
        }
        watchGames(callback, idList);
    }

    /**
     * Answered by the game chat manager's fetchServerTime, not by any game store.
     */
    public void fetchGameCount(Callback<Long> callback) {
        this.gameCache.fetchServerTime(callback);
    }

    public void fetchRoomCount(Callback<Long> callback) {
        getGameOps().fetchCount(callback);
    }

    /**
     * Pages one player's game states between start and end on the game list client.
     */
    public void joinRoomPaged(Callback<IdList<GameState, GameState.GameStateKey>> callback, long start, long end, User player) {
        ((PageRequests) this.gameRoomClient).deleteEntry(15000);
        ((PageRequests) this.gameRoomClient).fetchRangeByKey(callback, start, end, player);
    }

    public void fetchGameList(Callback<IdList<GameState, GameState.GameStateKey>> callback, long start, long end, GameAddress address) {
        this.gameRoomClient.fetchGameList(callback, start, end, address);
    }

    public void fetchRange(Callback<IdList<app.game.model.GameSession, GameAddress>> callback, long start, long end) {
        ((PageRequests) this.gameJoinClient).fetchRange(callback, start, end);
    }

    public void fetchOpponentsForGame(Callback<IdList<app.game.model.GameSession, GameAddress>> callback, long start, long end, Location roomAddress) {
        this.gameJoinClient.fetchOpponentsForGame(callback, start, end, roomAddress);
    }

    public void fetchOpponentList(Callback<IdList<app.game.model.GameSession, GameAddress>> callback, long start, long end, IdList.ObjectListCopy<Location> gameAddresses) {
        this.gameJoinClient.fetchOpponentList(callback, start, end, gameAddresses);
    }

    /**
     * Lists lobby entries for the sheet over the full range, 0 to Long.MAX_VALUE.
     * GameListCallback, given this client and the player, produces the game states for the caller.
     */
    public void fetchGameStates(Callback<IdList<GameState, GameState.GameStateKey>> callback, User player, Location sheetKey) {
        fetchLobbyRooms(new GameListCallback(this, player, callback), 0, Long.MAX_VALUE, sheetKey);
    }

    /**
     * Pages a player's checkpoints, and PlayerGamesCallback caches them only if that player is the
     * current user. The cache check runs first, so an earlier user's entries are gone before new
     * ones arrive.
     */
    public void fetchPlayerGames(Callback<IdList<Checkpoint, Checkpoint.CheckpointKey>> callback, long start, long end, User player) {
        clearCacheIfUserChanged();
        ((PageRequests) this.moveClient).deleteEntry(15000);
        ((PageRequests) this.moveClient).fetchRangeByKey(new PlayerGamesCallback(this, player, callback), start, end, player);
    }

    public void fetchOpponents(Callback<IdList<Checkpoint, Checkpoint.CheckpointKey>> callback, long start, long end, Location roomAddress) {
        this.moveClient.fetchOpponentsFor(callback, start, end, roomAddress);
    }

    public WallSession<Location> fetchRoom(Location key) {
        return this.roomLoader.getOrCreateSession(key);
    }

    public WallSession<GameAddress> loadGame(GameAddress key) {
        return this.gameLoader.getOrCreateSession(key);
    }

    public void fetchSessionCount(Callback<Long> callback) {
        ((PageRequests) this.sessionClient).fetchCount(callback);
    }

    /**
     * Passes every argument unchanged to the backend's startSession; the resulting Location
     * arrives through the callback.
     */
    public void startSession(Callback<Location> callback, String title, User player, String opponent, String opponentPicture, Picture opponentImage, int rating, String location, Competition competition, OfferBundle offers, GameSettings gameSettings, W port) {
        getGameOps().startSession(callback, title, player, opponent, opponentPicture, opponentImage, rating, location, competition, offers, gameSettings, port);
    }

    public void notifyUpdate(Action callback, Location key, String location, String locationPic, Picture opponentImage, int health, String name) {
        getGameOps().notifyUpdate(callback, key, location, locationPic, opponentImage, health, name);
    }

    public void notifyStatus(Action callback, Location key, boolean joined) {
        getGameOps().notifyStatus(callback, key, joined);
    }

    public void notifyReady(Action callback, Location key) {
        getGameOps().notifyReady(callback, key);
    }

    public void notifyClosed(Action callback, Location key) {
        getGameOps().notifyClosed(callback, key);
    }

    /**
     * Pairs each location with the same player as a checkpoint key, then fetches the keys through
     * fetchRoomGames. For example, rooms A and B for player P become keys (A, P) and (B, P).
     */
    public void playRound(Callback<IdList<Checkpoint, Checkpoint.CheckpointKey>> callback, User player, IdList.ObjectListCopy<Location> keys) {
        IdList.ObjectListCopy<Checkpoint.CheckpointKey> moveKeys = new IdList.ObjectListCopy<>(keys.size());
        for (long i = 0; i < keys.size(); i++) {
            moveKeys.add(new Checkpoint.CheckpointKey(keys.get(i), player));
        }
        fetchRoomGames(callback, moveKeys);
    }

    /**
     * True when a checkpoint for the room is cached for the current user. Because the cache is
     * checked for a user change first, switching users makes this false until new data is fetched.
     */
    public boolean isCached(Location roomKey) {
        clearCacheIfUserChanged();
        return getGameState(roomKey) != null;
    }

    public Checkpoint getGameState(Location roomKey) {
        clearCacheIfUserChanged();
        return this.checkpointCache.get(roomKey);
    }

    /**
     * The backend call is wrapped in OwnerCheckTask, which gets this client, the player and the
     * key along with the caller's action.
     */
    public void notifyTransfer(Action callback, Location key, User player, User target, String opponent) {
        clearCacheIfUserChanged();
        getBackend().notifyTransfer(new OwnerCheckTask(this, player, key, callback), key, player, target, opponent);
    }

    public void notifyReadyWith(Action callback, Location key, User player) {
        clearCacheIfUserChanged();
        getBackend().notifyReadyWith(new CloseGameTask(this, player, key, callback), key, player);
    }

    /**
     * Fetches the player's checkpoint for one room; MoveResultCallback caches it under key when
     * the player is the current user.
     */
    public void refreshEntry(Callback<Checkpoint> callback, Location key, User player) {
        clearCacheIfUserChanged();
        ((PageRequests) this.moveClient).refreshEntry(new MoveResultCallback(this, player, key, callback), new Checkpoint.CheckpointKey(key, player));
    }

    public void fetchLobbyRooms(Callback<IdList<PairHolder, PairHolder.Pair>> callback, long start, long end, Location sportCategory) {
        this.leaveClient.listen(callback, start, end, sportCategory);
    }

    /**
     * A null address opens a session under the room title, and any other address opens one under
     * the game title.
     */
    public ChatSession<GameAddress> openChat(GameAddress gameAddress) {
        return this.gameCache.openSessionFor(gameAddress == null ? "Room[i18n]: Room" : "Game[i18n]: Game", gameAddress);
    }

    /**
     * Clears the cache whenever the current user differs from the recorded owner, then records the
     * new user. A null user counts as changed on every call, so the cache is emptied on each call
     * while no user is set. Example: owner A, now B: the first call clears and records B, and
     * later calls keep B's entries.
     */
    public final void clearCacheIfUserChanged() {
        if (getUser() == null || !getUser().equals(this.user)) {
            this.checkpointCache.clear();
            this.user = getUser();
        }
    }

    /**
     * Drops the cached game states, so the room's lists load anew (GameCreateCallback, once a new
     * game is set up).
     */
    public void refresh() {
        this.checkpointCache.clear();
    }

    /**
     * Looks the room up in the gateway's cache by its id, so a room must be set first.
     */
    public EntryResult findRoom() {
        return getRoomManager().getCached(this.room.id());
    }

    /**
     * Wraps the page in a new game session bound to this client, and each call makes a fresh one.
     */
    public GameSession<W> newRoomTask(Page data) {
        return new GameSession<>(this, data);
    }

    public EntryRecord getEntryRecord() {
        return this.entryRecord;
    }

    /**
     * Asks the entry record whether the gateway's current session may view it, so applyEntry must
     * have run first.
     */
    public boolean isSessionActive() {
        return this.entryRecord.canView(getRoomManager().getSession());
    }
}
