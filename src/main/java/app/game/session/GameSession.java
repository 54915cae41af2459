/*
 * Holds one game page listed in a room and forwards most operations to its RoomClient, tagging
 * each with the current page's id; it also answers the Member identity and signer queries by
 * asking the client. Refreshes are coalesced: runAfter queues actions under lock in
 * pendingActions, and only the call that creates the list asks the client to connect the room with
 * a GameFetchCallback. refreshIfStale starts such a refresh when none is queued and lastRefresh is
 * older than a time window. Static setters and accessors let other classes in the package change
 * the page, busy flag, refresh time, queue and backoff.
 */
package app.game.session;

import app.account.status.User;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Identity;
import app.crypto.identity.Member;
import app.film.Picture;
import app.game.model.Checkpoint;
import app.game.model.GameAddress;
import app.game.model.GameState;
import app.game.model.Location;
import app.game.model.Page;
import app.distribution.Market;
import app.glyph.error.RecoverableError;
import app.id.IdList;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.render.task.Action;
import app.render.task.Callback;
import app.render.task.RenderThreadGuard;
import wall.cache.WallSession;

import java.util.ArrayList;
import java.util.List;

public final class GameSession<W> implements Member {
    public final RoomClient<W> client;
    /**
     * Replaceable through setPage; every forwarding method reads page.id() at call time, so
     * requests follow the newest page.
     */
    public Page page;
    public boolean busy;
    public boolean highlighted;
    public boolean observerMode;
    /**
     * Guards pendingActions; refreshIfStale takes it too, and lockOf hands it to other classes so
     * they can update the queue under the same lock.
     */
    public final Object lock = new Object();
    /**
     * Null means no refresh is queued; a non-null list holds the actions waiting on the refresh in
     * flight.
     */
    public List<Action> pendingActions;
    public long lastRefresh;
    // Widens the staleness window of refreshIfStale by another minute.
    public boolean backoff;

    public GameSession(final RoomClient<W> client, final Page page) {
        this.client = client;
        this.page = page;
        this.busy = false;
        // Long.MIN_VALUE makes the first refreshIfStale call find the session stale, since now
        // minus at most three minutes is still larger.
        this.lastRefresh = Long.MIN_VALUE;
        this.backoff = false;
    }

    @Override
    public final User getUserId() {
        return client.getUserId();
    }

    public UserManager getSession() {
        // Returns null when there is no client, instead of failing like the other delegating
        // methods.
        return client != null ? client.getSession() : null;
    }

    @Override
    public final Identity getIdentity() {
        return client.getIdentity();
    }

    @Override
    public final boolean hasIdentity() {
        return client.hasIdentity();
    }

    @Override
    public final boolean hasSigner() {
        return client.hasSigner();
    }

    @Override
    public final Market getSigner() {
        return client.getSigner();
    }

    /**
     * Builds a localized line whose first argument is the stripped ":play:" marker followed by a
     * link to getUrl with the normalized page name as its text, and whose second argument is the
     * clock kind and schedule description joined as "kind, schedule".
     */
    public String describeOpenToJoin() {
        final Page page = this.getPage();
        final String url = getUrl();
        String details = page.getClock().getKind().toString();
        details += ", " + getSpecDescription();
        return PhoneNumberFacade.formatTemplate("GameXOpenToJoinParaYETC[i18n]: {0} is open to join ({1}).",
                new Object[]{PhoneNumberHelper.stripFormatting(":play:") + " {LINK:" + url + "}" + PhoneNumberFacade.normalize(page.getName()) + "{/LINK}",
                details});
    }

    public boolean isEnrolled() {
        // Enrolment is judged only by whether the client's cache holds this page's id.
        return client.isCached(page.id());
    }

    /**
     * A deleted page stays listed with its flag set; GamePanel offers restore instead of delete for it.
     */
    public boolean isDeleted() {
        return getPage().isFlagged();
    }

    public void disjoin(final Action action, final User user) {
        client.notifyReadyWith(action, page.id(), user);
    }

    public void fetchStates(final Callback<IdList<GameState, GameState.GameStateKey>> callback, final User user) {
        client.fetchGameStates(callback, user, page.id());
    }

    public void fetchCheckpoints(final Callback<IdList<Checkpoint, Checkpoint.CheckpointKey>> callback, final long from, final long to) {
        // Passes the time range unchanged; the client's fetchOpponents call receives it together
        // with the page id.
        client.fetchOpponents(callback, from, to, page.id());
    }

    public void fetchGameAddresses(final Callback<IdList<app.game.model.GameSession, GameAddress>> callback, final long from, final long to) {
        client.fetchOpponentsForGame(callback, from, to, page.id());
    }

    public void joinGameAction(final Action action, final User user, final User otherUser, final String s) {
        client.notifyTransfer(action, page.id(), user, otherUser, s);
    }

    public String getSpecDescription() {
        return page.getSpec().getSchedule().describe(true);
    }

    public Page getPage() {
        return page;
    }

    /** The session as the member the enrolment view checks for the host role. */
    public Member getMember() {
        return this;
    }

    /** The room this game is listed in: its room client's room. */
    public app.cache.entry.RoomData getRoom() {
        return client.getRoom();
    }

    /** The session's activity status in the lobby; BroadcastClickAction resets it after a broadcast. */
    public app.game.core.platform.base.model.state.ActivityState status = app.game.core.platform.base.model.state.ActivityState.EMPTY;

    public void setStatus(final app.game.core.platform.base.model.state.ActivityState status) {
        this.status = status;
    }

    /** Same as getPage: the rules the game info page reads are the page's (its format is the page's competition). */
    public Page getRules() {
        return page;
    }

    /** Same as getPage: the game the editor and the host controls read. */
    public Page getGame() {
        return page;
    }

    public Checkpoint getCheckpoint() {
        // Reads the client's stored game state for this page; no request is sent.
        return client.getGameState(page.id());
    }

    public static Page getSettings(final GameSession session) {
        return session.page;
    }

    public static Page setPage(final GameSession session, final Page page) {
        session.page = page;
        return page;
    }

    /**
     * The setters return their argument so callers can use them inside expressions.
     */
    public static boolean setBusy(final GameSession session, final boolean busy) {
        session.busy = busy;
        return busy;
    }

    public boolean isBusy() {
        return busy;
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

    /**
     * Set by the enrolment view: true while the view was not started (the player only watches).
     * Nothing reads it yet.
     */
    public void setObserverMode(final boolean observerMode) {
        this.observerMode = observerMode;
    }

    public RoomClient<W> getRoomClient() {
        return client;
    }

    /**
     * An open clock needs only a valid page; otherwise the clock must be by invite and of match
     * kind as well. For example, an invite-only non-match game gives false even when the page is
     * valid.
     */
    public boolean canJoin() {
        if (getPage().getClock().isOpen()) {
            return getPage().isValid();
        }
        return getPage().getClock().isByInvite() && getPage().getClock().getKind().isMatch() && getPage().isValid();
    }

    public void requestRefresh() {
        // Queues the empty action, which starts a refresh or joins the one already in flight.
        this.runAfter(Action.EMPTY);
    }

    public void startGame(final Action action) {
        client.notifyReady(action, page.id());
    }

    public void resetPending(final Action action) {
        // The ChainedTask receives both this session and the action, so the closed notification
        // reaches the session before the caller's action.
        client.notifyClosed(new ChainedTask(this, action), page.id());
    }

    public void runAfter(final Action action) {
        // Set inside the lock and read after it, so the decision to connect is made under the lock
        // while the connect call itself runs without it.
        final int n;
        synchronized (lock) {
            List<Action> list;
            // Only the first queued action starts a refresh; later ones wait for it.
            if ((list = pendingActions) == null) {
                list = new ArrayList<Action>(2);
                n = 1;
            }
            else {
                n = 0;
            }
            list.add(action);
            pendingActions = list;
        }
        // Exactly the call that created the list sends the request; calls that added to an
        // existing list send nothing.
        if (n != 0) {
            client.connectRoom(new GameFetchCallback(this), page.id());
        }
    }

    public void refreshIfStale(final boolean relaxed) {
        RenderThreadGuard.check();
        boolean stale = false;
        synchronized (lock) {
            // Window examples: strict and no backoff is 10000 ms; relaxed is 120000 ms; relaxed
            // with backoff is 120000 + 60000 = 180000 ms before the last refresh counts as stale.
            // A queued refresh always blocks a new one.
            if (pendingActions == null && lastRefresh < DateFormatter.now() - (relaxed ? 120000L : 10000L) - (backoff ? 60000L : 0L)) {
                stale = true;
            }
        }
        if (stale) {
            // Called after leaving the lock; runAfter takes the lock again itself and queues the
            // empty action.
            this.requestRefresh();
        }
    }

    public WallSession<Location> getWallSession() {
        return client.fetchRoom(page.id());
    }

    public MatchSession<W> toPlayerList(final app.game.model.GameSession sheet) {
        return new MatchSession<W>(this, sheet);
    }

    public static long setLastRefresh(final GameSession session, final long lastRefresh) {
        session.lastRefresh = lastRefresh;
        return lastRefresh;
    }

    public static List setPendingActions(final GameSession session, final List pendingActions) {
        session.pendingActions = pendingActions;
        return pendingActions;
    }

    public static Object lockOf(final GameSession session) {
        return session.lock;
    }

    public static List pendingOf(final GameSession session) {
        return session.pendingActions;
    }

    public static boolean setBackoff(final GameSession session, final boolean backoff) {
        session.backoff = backoff;
        return backoff;
    }

    public void load(final Callback<MatchSession<W>> callback) {
        if (page.getClock().getKind().isMatch()) {
            // Match games fetch addresses over the whole range from 0 to Long.MAX_VALUE;
            // PlayersListCallback turns the result into the session handed to the callback.
            this.fetchGameAddresses(new PlayersListCallback(this, callback), 0L, Long.MAX_VALUE);
        }
        else {
            // Non-match games fail at once with a recoverable error and send no request.
            callback.onError(new RecoverableError("GameNotOfTypeMatchETC[i18n]: Game not of type match."));
        }
    }

    public String getUrl() {
        // The URL is built from the client's room id and the page id, so it changes when setPage
        // swaps the page.
        return Location.toUrl(getRoomClient().getRoom().id(), getPage().id());
    }

    public void loadPicture(final Action action, final String s, final String s2, final Picture picture, final int n, final String s3) {
        // The same settings go both to the server notification and to the SettingsApplyTask that
        // runs when it completes.
        client.notifyUpdate(new SettingsApplyTask(this, s, s2, picture, n, s3, action), page.id(), s, s2, picture, n, s3);
    }
}
