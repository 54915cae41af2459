package app.game.session;

import java.util.ArrayList;
import java.util.List;
import app.render.task.Action;
import app.render.task.Callback;
import app.game.model.GameAddress;
import app.id.IdList;
import app.crypto.identity.Identity;
import app.crypto.identity.Member;
import app.loader2.Serializer;
import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.game.model.Page;
import app.betting.offer.Match;
import app.chat.roster.UserManager;
import app.chat.sync.ChatSession;
import app.distribution.Market;
import app.game.model.GameState;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.render.task.RenderThreadGuard;
import wall.cache.WallSession;

/**
 * Per-match session; pendingCallbacks is null when no match load is in flight.
 */
public final class MatchSession<Ctx> implements Member {
    public List<Action> pendingCallbacks;
    public final Object lock;
    public final GameSession<Ctx> provider;
    public app.game.model.GameSession match;

    public long lastLoadTime;
    public boolean slowRetry;
    public boolean highlighted;

    public MatchSession(GameSession<Ctx> provider, app.game.model.GameSession match) {
        this.lock = new Object();
        this.provider = provider;
        this.match = match;

        this.lastLoadTime = Long.MIN_VALUE;
        this.slowRetry = false;
    }

    /** The match's chat policy as the game menu's view button reads it; nothing turns it on yet. */
    public final Policy policy = new Policy();

    public Policy getPolicy() {
        return policy;
    }

    public static final class Policy {
        public boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    /** The listing's size as BroadcastItem reads it: its match record's size (the codec's size field); null without a match. */
    public Size getSize() {
        return match == null ? null : new Size(app.game.model.GameSession.getSize(match));
    }

    public static final class Size {
        public final Long seconds;

        public Size(long seconds) {
            this.seconds = seconds;
        }

        public Long seconds() {
            return seconds;
        }
    }

    public static app.game.model.GameSession setMatch(MatchSession session, app.game.model.GameSession match) {
        session.match = match;
        return match;
    }

    public static List getPendingCallbacks(MatchSession session) {
        return session.pendingCallbacks;
    }

    public static GameSession providerOf(MatchSession session) {
        return session.provider;
    }

    public static Object getLock(MatchSession session) {
        return session.lock;
    }

    public static List setPendingCallbacks(MatchSession session, List pendingCallbacks) {
        session.pendingCallbacks = pendingCallbacks;
        return pendingCallbacks;
    }

    public static long setLastLoadTime(MatchSession session, long lastLoadTime) {
        session.lastLoadTime = lastLoadTime;
        return lastLoadTime;
    }

    public static boolean setSlowRetry(MatchSession session, boolean slowRetry) {
        session.slowRetry = slowRetry;
        return slowRetry;
    }

    public UserManager getSource() {
        return getWorldContext().getSession();
    }

    public GameSession<Ctx> getProvider() {
        return this.provider;
    }

    /**
     * The match object associated with this session.
     *
     * @return The game this session represents.
     */
    public app.game.model.GameSession getMatch() {
        return this.match;
    }

    public String getMatchKey() {
        return GameAddress.toUrl(getProvider().getRoomClient().getRoom().id(), getProvider().getPage().id(), getMatch().id());
    }

    // The invite and game-info views read the key, the game and the match name under these names.
    public String getKey() {
        return getMatchKey();
    }

    public GameSession<Ctx> getTournament() {
        return getProvider();
    }

    public String getName() {
        return getMatch().getName();
    }

    /**
     * Whether the current user can join this match.
     *
     * @return True if the current user can join this match and false otherwise.
     */
    public boolean canJoin() {
        // do not join when inactive
        if (!this.getProvider().getRoomClient().isSessionActive()) {
            return false;
        }

        if (this.getProvider().getPage().getClock().getKind() == Match.kind) {
            // do not join current match if the latest join turn is set and it is now past

            Match time = (Match) this.getProvider().getPage().getClock();

            // Joining is refused when the match or its key is missing, or the current turn is past
            // the last join turn.
            if (!time.isUnlimited() && (getMatch() == null || this.getMatch().getPosition() == null || this.getMatch().getPosition().getTurn() > time.getLatestJoinTurn())) {
                return false;
            }
        }

        return true;
    }

    public RoomClient<Ctx> getWorldContext() {
        return getProvider().getRoomClient();
    }

    @Override
    public final boolean hasIdentity() {
        return getWorldContext().hasIdentity();
    }

    @Override
    public final User getUserId() {
        return getWorldContext().getUserId();
    }

    @Override
    public final boolean hasSigner() {
        return getWorldContext().hasSigner();
    }

    @Override
    public final Identity getIdentity() {
        return getWorldContext().getIdentity();
    }

    @Override
    public final Market getSigner() {
        return getWorldContext().getSigner();
    }

    /**
     * Queues a no-op waiter, which starts a match load if none is running.
     */
    public void requestRefresh() {
        addCallback(Action.NOOP);
    }

    /**
     * Set when the session's button row should show; ButtonStateUpdater reads it on its next
     * tick and clears it.
     */
    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(final boolean highlighted) {
        this.highlighted = highlighted;
    }

    public ChatSession<GameAddress> getStatusFeed() {
        return this.getWorldContext().openChat(this.match.id());
    }

    public ChatSession<GameAddress> chatInfo() {
        return getStatusFeed();
    }

    public WallSession<GameAddress> getLiveFeed() {
        return this.getWorldContext().loadGame(this.match.id());
    }

    /**
     * Requests the current time in milliseconds as determined by the server.
     *
     * @param resource The callback that will receive the server time.
     *
     */
    public final void requestServerTime(Callback<Long> resource) {
        // Server time comes from fetchRoomCount; TimeSyncCallback reads the reply as milliseconds.
        getProvider().getRoomClient().fetchRoomCount(resource);
    }

    /**
     * Requests data for this match.
     *
     * @param resource The callback that will receive the list of objects.
     *
     */
    public void requestData(Callback<IdList<GameState, GameState.GameStateKey>> resource, long start, long id) {
        getProvider().getRoomClient().fetchGameList(resource, start, id, match.id());
    }

    public void refreshIfStale(boolean confirmed) {
        // Must be called on the rendering thread.
        RenderThreadGuard.check();

        final boolean refresh;

        synchronized (this.lock) {
            // Refreshes only if no load is running and data is older than 120 s when confirmed or
            // 10 s otherwise, plus 60 s in slow retry mode.
            refresh = this.pendingCallbacks == null && this.lastLoadTime < DateFormatter.now() - (confirmed ? 120000L : 10000L) - (this.slowRetry ? 60000L : 0L);
        }

        if (refresh) {
            requestRefresh();
        }
    }

    public String describePlayers(boolean excludeSelf) {
        Page res = getProvider().getPage();

        long actual = res.getTimestamp();
        long max = res.getClock().getPlayerCount();

        // Below the limit the current user may be added optimistically, e.g. 3 of 4 with
        // excludeSelf shows "4/4".
        final String playerCount = actual >= max ? (actual + "/" + max) : (actual + (excludeSelf ? 1 : 0)) + "/" + max;

        return (!res.getTracker().getSchedule().getClanOnly() ? "" : PhoneNumberFacade.normalize("clan[i18n]: clan") + ", ")
                + playerCount + " users"
                + (res.getClock().getTeamSize() == null ? "" : ", " + PhoneNumberFacade.normalize("team[i18n]: team"))
                + ", " + getProvider().getPage().getSpec().getSchedule().describe(true);
    }

    /**
     * Human-readable description of match in browsing or joining.
     *
     * @param excludeSelf Whether the current user is excluded from current player count (so should be added optimistically)
     *
     * @return Message object with the description.
     */

    public String describeOpenToJoin(boolean excludeSelf) {
        Page res = getProvider().getPage();

        final String title = ":game:";
        final String parenDesc = describePlayers(excludeSelf);
        String turns = "";

        if (res.getShape().isLive() && this.match != null) {
            turns = ", turn " + this.match.getPosition().getTurn();

            // only add the "/x" if the number of turns is limited
            if (!res.getSpec().getSchedule().getLast().isUnlimited()) {
                turns += "/" + res.getSpec().getSchedule().getLast().getTurns();
            }
        }

        return PhoneNumberFacade.formatTemplate("GameXOpenToJoinParaYETC[i18n]: {0} is open to join ({1}).",
                PhoneNumberHelper.stripFormatting(title) + " {LINK:" + getMatchKey() + "}" + PhoneNumberFacade.normalize(res.getNameFor(null)) + "{/LINK}",
                parenDesc + turns);
    }

    /**
     * Adds a callback that will be notified when the match data has been loaded.
     *
     * @param callback The callback to add.
     */
    public void addCallback(Action callback) {
        // The first waiter starts the load; later ones join the in-flight load.
        final boolean dangling;

        synchronized (this.lock) {
            final List<Action> result;

            if (this.pendingCallbacks == null) {
                // Starting a new list is what marks a load as in flight until it is cleared.
                result = new ArrayList<>(2);
                dangling = true;
            }
            else {
                result = this.pendingCallbacks;
                dangling = false;
            }

            result.add(callback);

            this.pendingCallbacks = result;
        }

        if (dangling) {
            // Issued outside the lock so the request never runs while the lock is held.
            getWorldContext().refreshGame(new RoomJoinCallback(this), this.match.id());
        }
    }

    /**
     * Each call makes an independent manager with its own sync and load state.
     */
    @Deprecated
    public <Item, Order> WorldManager<Ctx, Item, Order> createWorldManager(Serializer<Item> source, Serializer<Order> sender) {
        return new WorldManager<>(this, source, sender);
    }
}
