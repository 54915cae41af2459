package app.chat.roster;

import app.account.status.Account;
import app.account.status.AccountRecord;
import app.account.status.Contact;
import app.account.status.Doc;
import app.account.status.Inventory;
import app.account.status.QueryOptions;
import app.account.status.TeamInvite;
import app.account.status.TeamMember;
import app.account.status.User;
import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.cache.BoundedMap;
import app.cache.lru.LruCache;
import app.net.auth.callbacks.SessionCallbacks;
import app.net.auth.callbacks.SessionClient;
import app.chat.roster.mandate.AccountService;
import app.chat.roster.mandate.AccountStub;
import app.chat.roster.mandate.BlockerService;
import app.chat.roster.mandate.BlockerStub;
import app.chat.roster.mandate.LiaisonService;
import app.chat.roster.mandate.LiaisonStub;
import app.chat.roster.mandate.MandateApi;
import app.chat.roster.mandate.MandateRequest;
import app.chat.roster.mandate.OwnerApi;
import app.chat.roster.mandate.ProfileService;
import app.chat.roster.mandate.ProfileStub;
import app.chat.roster.mandate.RapportService;
import app.chat.roster.mandate.RapportStub;
import app.chat.roster.mandate.RequestStub;
import app.chat.roster.mandate.SettingRequest;
import app.chat.roster.mandate.ValidationService;
import app.chat.sync.ChatManager;
import app.chat.sync.ChatSession;
import app.clock.sync.DateFormatter;
import app.loader2.Loader2;
import app.crypto.identity.Identity;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.crypto.identity.Role;
import app.dbio.rpc.DbApi;
import app.distribution.Market;
import app.glyph.error.GeneralError;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.id.IdList;
import app.id.Pair;
import app.logging.Logs;
import app.nav.AppContext;
import app.network.managers.CachingSource;
import app.person.contact.Email;
import app.person.contact.Section;
import app.id.Level;
import app.rating.model.Range;
import app.render.task.Action;
import app.rpc.call2.RequestCall;
import app.rpc.call2.RpcService;
import app.render.task.Callback;
import feed.news.NewsFeed;
import wall.cache.WallRepository;
import wall.cache.WallSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The UserManager holds the state of the current session: the logged-in
 * user, its session data, its settings and its team memberships, together
 * with caches for profiles, sessions and clan memberships of other users.
 */
public final class UserManager extends CachingSource {
    public static final ServiceType USER_KEY = new ServiceType("user");
    public long lastRefreshTime;
    public final Object refreshLock = new Object();
    public final AccountService logonChannel;
    public final ProfileService sessionChannel;
    public final RapportService friendChannel;
    public final BlockerService pollChannel;
    public final ValidationService teamChannel;
    public final MandateApi clanChannel;
    public final OwnerApi statsChannel;
    public final LiaisonService mailChannel;
    public Account loggedInUser;
    public Doc sessionData;
    public Contact settings;
    public NewsFeed presenceTracker;
    // The rating adjustment endpoint (admins set a user's rating range in one level).
    public RpcService ratingAdjuster;
    public WallRepository<User> teamLookup;
    public IdList<TeamMember, TeamMember.TeamMemberId> memberships;
    public LruCache<User, Account> profileCache;
    public BoundedMap<User, List<Callback<Account>>> pendingProfiles;
    public LruCache<User, Doc> teamCache;
    /**
     * Page loaders are kept for at most 4 teams at a time.
     */
    public final BoundedMap<User, PageLoader> teamEntries = new BoundedMap<User, PageLoader>(4);
    public LruCache<User, TeamMember> clanCache;
    public ChatManager<User> lobbyFactory;
    public ChatSession<User> lobby;
    public long memberCount;
    public final Object cacheLock = new Object();
    public boolean forcedRefresh = false;
    public boolean refreshing = false;

    public UserManager(SessionCallbacks backend,
                       AccountService master,
                       ProfileService login,
                       RapportService contacts,
                       BlockerService events,
                       ValidationService teams,
                       MandateApi clans,
                       OwnerApi status, LiaisonService statistics) {
        // No source is passed to the super constructor, only the session backend. getBackend
        // relies on it being a SessionCallbacks.
        super(null, backend);
        forcedRefresh = false;

        // Endpoints
        this.logonChannel = master;
        this.sessionChannel = login;
        this.friendChannel = contacts;
        this.pollChannel = events;
        this.teamChannel = teams;
        this.clanChannel = clans;
        this.statsChannel = status;
        this.mailChannel = statistics;

        // Caches
        profileCache = new LruCache<User, Account>((AppContext.getInstance().getAppConfig().isLarge() ? 4 : 1) * 128);
        // The listener is passed this manager so it can update manager state when the cache
        // changes.
        profileCache.setListener(new StateListener(this));
        // At most 64 users can have profile requests waiting at once.
        pendingProfiles = new BoundedMap<User, List<Callback<Account>>>(64);
        teamCache = new LruCache<User, Doc>(4);
        // The clan cache is sized the same way as the profile cache: 512 or 128 entries.
        clanCache = new LruCache<User, TeamMember>((AppContext.getInstance().getAppConfig().isLarge() ? 4 : 1) * 128);
        memberCount = 0;
        // Long.MIN_VALUE is below any current time, so the first getMemberCount call while logged
        // off always starts a count request.
        lastRefreshTime = Long.MIN_VALUE;
    }

    /**
     * Creates a UserManager instance with all of its endpoints for the given entry.
     *
     * @param rota entry used to create the endpoints of the UserManager.
     * @return user information API
     */
    public static UserManager create(RotaEntry rota) {
        String alias = "user";
        // Every endpoint is created with the same rota entry, alias, salt and signer.
        Keyring.SecretKey key = rota.getSalt();
        Member.MemberImpl signer = new Member.MemberImpl();
        UserManager result = new UserManager(
              SessionClient.create(rota, alias, key, signer),
              AccountStub.create(rota,alias, key, signer),
              ProfileStub.create(rota, alias, key, signer),
              RapportStub.create(rota, alias, key, signer),
              BlockerStub.create(rota, alias, key, signer),
              SettingRequest.create(rota, alias, key, signer),
              MandateRequest.create(rota,  alias, key, signer),
              RequestStub.create(rota, alias, key, signer),
              LiaisonStub.create(rota,alias, key, signer)
        );

        // The tracker, wall repository and chat factory are given the half-built manager, so they
        // must not need these fields during creation.
        result.presenceTracker = NewsFeed.create(result, rota);

        result.ratingAdjuster = RequestCall.create(rota, alias, key, signer);

        result.teamLookup = WallRepository.create(result, rota, alias, User.serializer);

        result.lobbyFactory = ChatManager.createChatFromSpec(result, rota, alias, User.serializer);

        // Return
        return result;
    }

    /**
     * Instantiates a user manager using the service locator.
     *
     * @param locator Locator instance being used to discover the UserManager.
     * @return the user manager instance
     */
    /**
     * Sets the rating range of a user in one level; the outcome arrives on the callback.
     */
    public void adjustRating(Action callback, Level level, User user, Range range) {
        ratingAdjuster.execute(callback, level, user, range);
    }

    public static UserManager fromServiceLocator(DiscoveryHolder locator) {
        RotaEntry descriptor = locator.peekDiscovery().get(USER_KEY);
        return UserManager.create(descriptor);
    }

// ---------------------------------
// Accessors used by the callbacks of this package
// ---------------------------------

    public static Object getRefreshLock(UserManager manager) {
        return manager.refreshLock;
    }

    public static IdList<TeamMember, TeamMember.TeamMemberId> getMemberships(UserManager manager) {
        return manager.memberships;
    }

    public static LruCache<User, TeamMember> getClanCache(UserManager manager) {
        return manager.clanCache;
    }

    public static Object getCacheLock(UserManager manager) {
        return manager.cacheLock;
    }

    /** The account's clan settings as the game setup form reads them; nothing loads them yet, so the clan limit is not lifted. */
    public final ClanSettings clanSettings = new ClanSettings();

    public ClanSettings getClanSettings() {
        return clanSettings;
    }

    public static final class ClanSettings {
        public boolean unlimited;

        public boolean isUnlimited() {
            return unlimited;
        }
    }

    /** Payment requests waiting to be submitted; nothing sends them yet. */
    public final List<Object> pending = new ArrayList<Object>();

    public List<Object> getPending() {
        return pending;
    }

    /** The account's products (by id); the session loads no inventory, so the list starts empty. */
    public store.inventory.Purchase2.PurchaseId[] getProducts() {
        return new store.inventory.Purchase2.PurchaseId[0];
    }

    /** No payment submission exists on the session: the task is told it failed. */
    public void submit(Action task, List<Object> pending) {
        task.onError(new UnsupportedOperationException("Payments are not supported."));
    }

    public static BoundedMap<User, List<Callback<Account>>> getPendingProfiles(UserManager manager) {
        return manager.pendingProfiles;
    }

    public static Account getLoggedInUser(UserManager manager) {
        return manager.loggedInUser;
    }

    public static LruCache<User, Account> getProfileCache(UserManager manager) {
        return manager.profileCache;
    }

    public static Doc getSession(UserManager manager) {
        return manager.sessionData;
    }

    public static LruCache<User, Doc> getTeamCache(UserManager manager) {
        return manager.teamCache;
    }

    public static Contact getSettings(UserManager manager) {
        return manager.settings;
    }

    /**
     * Disposes the cached data and the current session state, and
     * disconnects the backend.
     */
    public void dispose() {
        // -- clear caches
        if (profileCache != null) {
            profileCache.clear();
        }
        teamCache.clear();
        clanCache.clear();
        // Caches are cleared but kept, so loadProfilesCached and loadSessionFor still work after
        // dispose. pendingProfiles is not cleared here.
        teamEntries.clear();

        // -- clear user session and team state
        loggedInUser = null;
        sessionData = null;
        settings = null;
        memberships = null;
        // The forced-refresh flag is reset together with the session state.
        setForcedRefreshFlag(false);

        // -- stop the backend
        getBackend().disconnect();
    }

    /**
     * Returns the user count. If the user is logged in the count is the
     * number of users in the lobby. Otherwise a request for the count is
     * started once the refresh time has passed. Either way, the value
     * returned is the most recent count that is known.
     */
    public long getMemberCount() {
        if (isLoggedIn()) {
            // While logged in the count comes straight from the lobby state, and lastRefreshTime
            // is left untouched.
            memberCount = getLobby().getState().size();

        } else {
            boolean update = false;

            // Do we need to refresh?
            synchronized (refreshLock) {
                // Refresh is due only once the current time has passed lastRefreshTime. Setting it
                // to Long.MAX_VALUE inside the lock marks a request as in flight, so concurrent
                // callers see no refresh due and only one count request is started. The callback
                // is expected to store the next allowed time through storeLastRefreshTime.
                if (lastRefreshTime < AppContext.getInstance().currentTime()) {
                    lastRefreshTime = Long.MAX_VALUE;
                    update = true;
                }
            }

            // Yes: update the count
            if (update) {
                // The request runs outside refreshLock so the lock is not held across a backend
                // call. Until it answers, the previous memberCount is returned.
                lobbyFactory.fetchServerTime(new OnlineCountCallback(this));
            }
        }
        return memberCount;
    }

    // The name the multiplayer panel's status rows use for getMemberCount.
    public long getValue() {
        return getMemberCount();
    }

    /**
     * Updates the user count.
     *
     * @param count the new user count
     */
    public static long setMemberCount(UserManager manager, long count) {
        manager.memberCount = count;
        return count;
    }

    /**
     * Returns true if the user is currently in a clan.
     */
    public boolean hasClan() {
        return getClan() != null;
    }

    /**
     * Returns true if the user is logged in and a refresh was forced.
     * @return true if a forced refresh was done.
     */
    public final boolean isForcedRefresh() {
        // A forced refresh counts only while still logged in, so a leftover flag after logoff is
        // ignored.
        return isLoggedIn() && forcedRefresh;
    }

    /**
     * Returns true if we are currently refreshing
     * the user data.
     */
    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Retrieves the team of the user's clan membership. This
     * does not check any remote resource.
     *
     * @return the clan team, or null if not in a clan
     */
    public User getClanTeam() {
        TeamMember m = getClan();
        return (m != null) ? m.getTeam() : null;
    }

    /**
     * Retrieves the user's Clan membership.
     *
     * @return the clan membership
     */
    public TeamMember getClan() {
        // memberships is null before logon data is loaded and after dispose. Both cases mean no
        // clan.
        if (memberships != null) {
            for (int i = 0; i < memberships.size(); i++) {
                TeamMember m = memberships.get(i);
                // The first membership whose team is of type CLAN is returned, and any later clan
                // memberships are ignored.
                if (m.getTeam().getType() == User.UserType.CLAN) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Returns the current membership count.
     */
    public int getMembershipCount() {
        // The long size is narrowed to int.
        return (memberships != null) ? (int) memberships.size() : 0;
    }

    /**
     * Returns the membership at the given index.
     */
    public TeamMember getMembership(int index) {
        // This method does not check for null, unlike getMembershipCount. Callers must check the
        // count first.
        return memberships.get(index);
    }

    /**
     * Returns the currently logged-in user (if any)
     */
    public Account getLoggedInUserSnapshot() {
        return loggedInUser;
    }

    // The name the game sessions use for getLoggedInUserSnapshot; signed out, the player's account
    // is a blank record (no user, name or status), as the awards screen reads its status then.
    public Account getAccount() {
        return loggedInUser != null ? loggedInUser : new Account(null);
    }

    // The account's news feed (MultiplayerMenu's posts panel shows its wall).
    public NewsFeed getProfile() {
        return presenceTracker;
    }

    // The coins one translated word earns, shown in the translation panel: the running game's coin
    // table (Translation (per word)), as the cash service last sent it to the signed-in cashier.
    public long getCoinRate() {
        return app.game.launch.GameLauncher.ConfigStore.getCurrentGame().getShopPresenter().getCashierInfo().getTranslationPerWord();
    }

    /**
     * The account's access token and whether it still holds. Nothing in the client receives one
     * yet, so tokenInfo stays null and readers take the no-token path.
     */
    public static final class TokenInfo {
        public boolean valid;

        public boolean isValid() {
            return valid;
        }
    }

    public TokenInfo tokenInfo;

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    /**
     * Returns the current session state (if any)
     */
    public Doc getSessionState() {
        return sessionData;
    }

    /**
     * Returns the currently saved settings (if any)
     */
    public Contact getSettingsState() {
        return settings;
    }

    /**
     * Returns the chat session used for the lobby, creating it on first use.
     *
     * @return the lobby chat session
     */
    public ChatSession<User> getLobby() {
        if (lobby == null) {
            String serviceName = "Lobby[i18n]: Lobby";
            // The lobby is created lazily on first use and then reused. The check-then-set is not
            // synchronized.
            ChatSession<User> lobby = this.lobbyFactory.newSession(serviceName,  null,true, true);
            this.lobby = lobby;
        }
        return lobby;
    }

    /**
     * Refreshes all things we know about the current user,
     * forcing the server to refresh.
     */
    public void refresh() {
        refreshSession(true);
    }

    /**
     * Returns true if the passed user is present in the lobby.
     *
     * @param other other user to check
     * @return true if the user is in the lobby.
     */
    public boolean isMember(final User other) {
        if (other != null) {
            return getLobby().getState().contains(other);
        } else {
            return false;
        }
    }

    /**
     * Returns the membership for the target team ID.
     * Returns null if we are not in the team.
     *
     * @param team Team ID to look for
     * @return the team membership
     */
    public TeamMember findMembership(User team) {
        if (memberships != null) {
            for (int i = 0; i < memberships.size(); i++) {
                // The loop matches by team equality and returns the first match.
                if (memberships.get(i).getTeam().equals(team)) {
                    return memberships.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Returns the page loader for the specified team, creating and storing it if needed.
     *
     * @param team for which the page loader is to be returned
     * @return page loader for the team
     * @throws RuntimeWrapperException if the user is not a team
     */
    public PageLoader getTeamEntry(User team) {
        // Only team-type users can get a page loader, and others throw. A null team throws
        // NullPointerException.
        if (!team.getType().isTeam()) {
            throw new RuntimeWrapperException("Team not of type team: " + team);
        }
        // At most 4 loaders are kept, so a loader may be created again after it falls out of
        // teamEntries.
        PageLoader result = teamEntries.get(team);
        if (result == null) {
            result = new PageLoader(this, team);
            teamEntries.put(team, result);
        }
        return result;
    }

    /**
     * Retrieves the WallSession for the specified team from the {@link WallRepository}.
     *
     * @param team for which wall session is to be retrieved
     * @return wall session for the specified team
     */
    public WallSession<User> getTeamData(User team) {
        return teamLookup.getOrCreateSession(team);
    }

    /**
     * Loads the friend inventory.
     * @param callback Callback for the results
     */
    public void loadFriends(Callback<Inventory> callback) {
        friendChannel.fetchTotal(callback);
    }

    /**
     * Loads logged-in user data
     *
     * @param callback Callback for the results
     */
    public void loadProfileDetails(Callback<QueryOptions.Meta> callback) {
        getBackend().fetchBindingResult(callback);
    }

    /**
     * Clears and releases the profile cache.
     */
    public void clearProfileCache() {
        // After this call profileCache is null. loadProfilesCached and loadProfileCached then
        // report errors, while evictUser and dispose skip the profile cache.
        profileCache.clear();
        profileCache = null;
    }

    /**
     * Sets the last refresh time.
     *
     * @param time time of the next allowed refresh
     */
    public static long setLastRefreshTime(UserManager manager, long time) {
        return manager.lastRefreshTime = time;
    }

    /**
     * Stores the current refresh state.
     *
     * @param value true if we are refreshing now
     */
    public static boolean setRefreshing(UserManager manager, boolean value) {
        manager.refreshing = value;
        return value;
    }

    /**
     * Drops a login that failed part way (LoginSuccessCallback's error path): the logged-in user
     * and the forced-refresh flag a login sets are cleared.
     */
    public void cancelLogin() {
        loggedInUser = null;
        setForcedRefreshFlag(false);
    }

    /**
     * Stores the logged-in user.
     *
     * @param state the logged-in user
     */
    public static Account setLoggedInUser(UserManager manager, Account state) {
        manager.loggedInUser = state;
        return state;
    }

    /**
     * Stores the session data state.
     *
     * @param state the session data
     */
    public static Doc setSession(UserManager manager, Doc state) {
        manager.sessionData = state;
        return state;
    }

    /**
     * Stores the player settings state.
     *
     * @param state the player settings
     */
    public static Contact setSettingsRef(UserManager manager, Contact state) {
        manager.settings = state;
        return state;
    }

    /**
     * Stores the team memberships.
     *
     * @param memberships memberships of the logged-in user
     */
    public static IdList<TeamMember, TeamMember.TeamMemberId> setMemberships(UserManager manager, IdList<TeamMember, TeamMember.TeamMemberId> memberships) {
        manager.memberships = memberships;
        return memberships;
    }

    /**
     * Loads the logon time.
     *
     * @param callback Callback for the results
     */
    public void loadLogonTime(Callback<Long> callback) {
        this.logonChannel.fetchCount(callback);
    }

    /**
     * Sets whether the profile updates on refresh are forced or not.
     *
     * @param value true if forced
     */
    public final void setForcedRefreshFlag(boolean value) {
        this.forcedRefresh = value;
    }

    /**
     * Sets whether the profile updates on refresh are forced or not.
     *
     * @param value true if forced
     */
    public static void setForcedRefreshFlag(UserManager manager, boolean value) {
        manager.setForcedRefreshFlag(value);
    }

    /**
     * Returns the backend used by this manager.
     */
    @Override
    public SessionCallbacks getBackend() {
        // The cast holds because the constructor passes a SessionCallbacks backend to super.
        return (SessionCallbacks) super.getBackend();
    }


// ---------------------------------
// Checkers
// ---------------------------------

    /**
     * Checks whether we are a member of the given team.
     *
     * @param team team to check
     * @return true if we have a membership for the team.
     */
    public boolean hasTeamCache(User team) {
        return findMembership(team) != null;
    }

// -----------------------------------------
//  Cruds
// -----------------------------------------

    /**
     * Logs the current user off
     *
     * @param callback callback to notify with the logoff status
     */
    public void logOff(Action callback) {
        // Logging off without a logged-in user reports a recoverable error and sends nothing.
        if (loggedInUser == null) {
            callback.onError(new RecoverableError("Not logged in."));
            return;
        }

        // The account id is read here, and the user state is updated later through
        // CacheStoreCallback.
        this.logonChannel.refreshEntry(new CacheStoreCallback(this, callback), loggedInUser.id());
    }

    /**
     * Retrieves the player settings for the specific player.
     *
     * @param callback Callback to notify when the data has been loaded
     * @param player Player for which data should be loaded
     */
    public void loadSettingsFor(Callback<Contact> callback, User player) {
        teamChannel.refreshEntry(callback, player);
    }

    /**
     * Loads the friend count.
     * @param callback Callback for the results
     */
    public void loadFriendCount(Callback<Long> callback) {
        friendChannel.fetchCount(callback);
    }

    /**
     * Loads the status key/value pairs from the backend.
     * @param callback Callback for the results
     */
    public void loadStatusMap(Callback<Pair<String, String>> callback) {
        getBackend().fetchPairs(callback);
    }

    /**
     * Loads the given profiles through the profile cache.
     *
     * @param self the manager to use
     * @param callback the callback
     * @param teams profiles to resolve.
     * @param forced whether uncached profiles are fetched forcibly
     */
    public static void refreshWithTeams(UserManager self, Callback callback, IdList.ObjectListCopy<User> teams, boolean forced) {
        self.loadProfilesCached(callback, teams, forced);
    }

    /**
     * Loads the logon data of the current user.
     */
    public static void refreshWithCallback(UserManager self, Action callback, boolean useCache, boolean force) {
        self.loadLogonData(callback, useCache, force);
    }

// ------------------------------------------
//  Sessions
// ------------------------------------------

    /**
     * Refreshes the logon of the current user. Logs a warning if
     * we are not logged in.
     *
     * @param force whether we force the server to refresh or not
     */
    public void refreshSession(final boolean force) {
        // Without an identity nothing is sent, and only a warning is logged.
        Identity id = this.getIdentity();
        if (id != null) {
            // Action.NOOP is used because a refresh has no caller waiting for the result.
            logonWith(Action.NOOP, id, force);

        } else {
            Logs.warn("User: cannot refresh logon, because we are not logged in!");
        }
    }

    /**
     * Loads the profile, session, settings and clan memberships of the
     * current user and notifies the callback when all of them are done.
     *
     * @param callback the CompletionListener notified onSuccess/onError
     * @param useCache passed on to the completion handling
     * @param force whether we force the server to refresh or not.
     */
    public final void loadLogonData(Action callback, boolean useCache, boolean force) {
        Loader2.ResultHolder profileResult = new Loader2.ResultHolder();
        Loader2.ResultHolder sessionResult = new Loader2.ResultHolder();
        Loader2.ResultHolder settingsResult = new Loader2.ResultHolder();
        Loader2.ResultHolder clansResult = new Loader2.ResultHolder();
        // The four loads run in parallel. Each result holder is tracked by the group, and
        // AuthCallback runs only after all four have finished, whether each succeeded or
        // failed.
        Loader2.RootLoader group = Loader2.RootLoader.createRoot();
        this.logonChannel.saveEntry(group.toValueFuture(profileResult), this.getCurrentUser(), force);
        // A forced load sets a 90000 ms timeout on the session channel before its request is sent.
        // The timeout is never reset here, so it stays in effect for later calls.
        if (force) {
            this.sessionChannel.setTimeout(90000L);
        }
        this.sessionChannel.saveEntry(group.toValueFuture(sessionResult), this.getCurrentUser(), force);
        this.teamChannel.saveEntry(group.toValueFuture(settingsResult), this.getCurrentUser(), force);
        // The range 0 to Long.MAX_VALUE asks for every clan membership of the current user.
        this.clanChannel.fetchRangeSorted(group.toValueFuture(clansResult), 0L, Long.MAX_VALUE, this.getCurrentUser(), force);
        // useCache is not used by the requests themselves. It is only handed to the completion
        // callback.
        group.attachCallDone(new AuthCallback(this, callback, profileResult, sessionResult, settingsResult, clansResult, useCache));
    }


    // -------------------------
    // Helpers
    // -------------------------

    /**
     * Logs the current user into the server.
     *
     * @param callback the CompletionListener notified onSuccess/onError
     * @param fed current user identity
     * @param force whether we force the server to refresh or not.
     */
    public void logonWith(Action callback, Identity fed, boolean force) {
        this.getBackend().sendSessionState(new LoginCallback(this, callback), fed, force);
    }

    /**
     * Join the game with the given player name and section.
     *
     * @param callback Notified when the request is finished.
     * @param playerName player name to use
     * @param transport section data to send
     */
    public void joinGame(Action callback, String playerName, Section transport) {
        this.getBackend().sendNamedPayload(callback, playerName,  transport);
    }

    /**
     * Logs the current user into the server.
     *
     * @param callback Notified when the login is finished.
     * @param userName user name to use
     * @param passwd password to check
     */
    public void login(Action callback, String userName, String passwd) {
        this.getBackend().sendStringPair(callback, userName, passwd);
    }

    /**
     * Logs in as a new guest ("Create a Guest Login").
     *
     * @param callback Notified when the login is finished.
     */
    public void login(Action callback) {
        this.getBackend().requestGuestLogin(callback);
    }

    /**
     * Logs in through a provider: its user id is the service id and its token the platform
     * password (see loginWithPlatform). The device is not part of the platform request.
     *
     * @param callback Notified when the login is finished.
     * @param kind the provider's platform
     * @param serviceId the provider's user id
     * @param token the provider's token
     * @param userName the provider's user name
     * @param useCache if true, will allow using the current session instead of logging in again
     * @param device the device the login is made from
     */
    public void login(Action callback, Market kind, String serviceId, String token, String userName, boolean useCache, app.distribution.DeviceType device) {
        this.loginWithPlatform(callback, kind, serviceId, userName, token, useCache, false);
    }

// ----------------------------------------
//  Session Management
// ----------------------------------------

    /**
     * Registers a new user with the specified username, passwd, email tuple.
     *
     * @param callback the CompletionListener notified onSuccess/onError
     * @param userName user-provided name user name
     * @param passwd user provided passwd
     * @param email user provided email
     */
    public void register(Action callback, String userName, String passwd, String email) {
        this.getBackend().sendStringTriple(callback, userName, passwd, email);
    }

    /**
     * Changes the password of the given user.
     *
     * @param callback the CompletionListener notified onSuccess/onError
     * @param userName the user's name
     * @param oldPassword the current password
     * @param newPassword the new password
     */
    public void changePassword(Action callback, String userName, String oldPassword, String newPassword) {
        this.getBackend().sendPasswordChange(callback, userName, oldPassword, newPassword);
    }

    /**
     * Registers a new user using a platform.
     *
     * @param callback the CompletionListener notified onSuccess/onError
     * @param platform the current platform.
     * @param userName suggested user name
     * @param userHandle user name according to the platform
     * @param passwd the platform passwd
     */
    public void registerWithPlatform(Action callback, Market platform, String userName, String userHandle, String passwd) {
        this.getBackend().requestLogin(callback, platform, userName, userHandle, passwd);
    }

    /**
     * Logs in with a user name and password. If the cache may be used and
     * we are already logged in as this user, the callback is completed
     * immediately.
     *
     * @param callback the CompletionListener notified onSuccess/onError
     * @param userName user name
     * @param passwd password
     * @param useCache if true, will allow using the current session instead of logging in again
     * @param force whether we force the server to refresh or not.
     */
    public void connectWithCredentials(Action callback, String userName, String passwd, boolean useCache, boolean force) {
        // Already logged in as this user: reuse the current session
        if (useCache && !this.isReady() && this.isLoggedIn() && getLoggedInUserSnapshot() != null && userName.equals(getLoggedInUserSnapshot().getName())) {
            // Reusing the session marks a forced refresh, so isForcedRefresh reports true while
            // logged in.
            this.setForcedRefreshFlag(true);
            callback.onDone();

        } else {
            // On a slow network the backend is cast to DbApi, so this path requires the backend to
            // implement DbApi.
            if (AppContext.getInstance().isSlowNetwork()) {
                ((DbApi)this.getBackend()).setThreadId(500L);
            }
            this.getBackend().sendStringWithFlag(new RefreshCallback(this, callback, useCache), userName, passwd, force);
        }
    }

    /**
     * Logs in through a platform. If the cache may be used and we are
     * already logged in through the same platform, the callback is
     * completed immediately.
     *
     * @param callback the CompletionListener notified onSuccess/onError
     * @param kind kind of platform login
     * @param serviceId service ID used for API access.
     * @param userName suggested user name
     * @param passwd the platform passwd
     * @param useCache if true, will allow using the current session instead of logging in again
     * @param force whether we force the server to refresh or not.
     */
    public void loginWithPlatform(Action callback, Market kind, String serviceId, String userName, String passwd, boolean useCache,  boolean force) {
        // Platform logins are reused by matching the platform kind and the user name.
        if (useCache && !this.isReady() && this.isLoggedIn() && kind == getSigner() && getLoggedInUserSnapshot() != null && userName != null && userName.equals(getLoggedInUserSnapshot().getName())) {
            this.setForcedRefreshFlag(true);
            callback.onDone();

        } else {
            this.getBackend().requestLoginWithFlag(new ReloadCallback(this, callback, useCache), kind, serviceId, userName, passwd, force);
        }
    }

    // ------------------------------------------
    // Helpers
    // ------------------------------------------

    /**
     * Retrieves the given user profiles in a cached way.
     * Profiles found in the cache are used directly, the
     * rest is requested from the server.
     *
     * @param callback Used to return the result
     * @param profiles profile user list
     * @param forced pass true to force the fetch.
     */
    public final void loadProfilesCached(final Callback<IdList<Account, User>> callback, IdList.ObjectListCopy<User> profiles, boolean forced) {
        // After clearProfileCache the field is null, and callers get an error rather than a
        // NullPointerException.
        if (profileCache == null) {
            callback.onError(new GeneralError("UserManager: cache already disposed."));
            return;
        }

        // Build request lookup
        IdList<Account, User> result = new IdList(profiles.size());
        IdList.ObjectListCopy<User> request = null;
        for (int i = 0; i < profiles.size(); i++) {
            User key = profiles.get(i);
            Account profile = profileCache.get(key);
            if (profile != null) {
                // Cached profiles are added to result first, and ItemBatchCallback is given the
                // same list to append the fetched ones. Result order therefore follows cache hits,
                // then server order, and not the order of profiles.
                result.add(profile);

            } else {
                if (request == null) {
                    request = new IdList.ObjectListCopy<User>(profiles.size());
                }
                // Ensure each user is only requested once
                if (!request.contains(key)) {
                    request.add(key);
                }
            }
        }

        // Any data on server?
        if (request != null) {
            this.logonChannel.fetchEntries(new ItemBatchCallback(this, result, callback), request, forced);

        } else {
            // No request list means every profile was cached. This includes an empty profiles
            // list, which succeeds at once with an empty result.
            callback.onSuccess(result);
        }
    }

    /**
     * The name CachingSource.fetch loads a user's own profile by: through the profile cache, as
     * loadProfileCached does (loadProfileFor gives the profile of the user's clan).
     */
    public void loadProfile(Callback<Account> callback, User user) {
        this.loadProfileCached(callback, user);
    }

    /**
     * Loads the profile of one user through the profile cache. Concurrent
     * requests for the same user share a single server request.
     *
     * @param callback the callback notified when the user profile is loaded.
     * @param user for which the profile is loaded.
     */
    public void loadProfileCached(Callback<Account> callback, User user) {
        // profileCache is read once into a local because clearProfileCache may set the field to
        // null between the check and the use.
        LruCache<User, Account> cache = profileCache;
        if (cache != null) {
            Account profile = cache.get(user);
            if (profile != null) {
                callback.onSuccess(profile);

            } else {
                boolean firstRequest;
                // The check and insert of the waiting list happen under cacheLock, so two callers
                // asking for the same uncached user cannot both see an empty slot and both start a
                // request.
                synchronized (cacheLock) {
                    List<Callback<Account>> waiting = pendingProfiles.get(user);
                    if (waiting == null) {
                        waiting = new ArrayList<Callback<Account>>(4);
                        pendingProfiles.put(user, waiting);
                        firstRequest = true;
                    } else {
                        firstRequest = false;
                    }
                    // Every caller is queued, the first included. ListenerDispatchCallback is
                    // expected to answer all callbacks queued for this user and then remove the
                    // entry.
                    waiting.add(callback);
                }
                // Only the first waiting caller starts the request
                if (firstRequest) {
                    // The request is sent outside the lock. Only the caller that created the
                    // waiting list sends it, so N concurrent callers for one user cause one server
                    // request.
                    this.logonChannel.saveEntry(new ListenerDispatchCallback(this, user), user, true);
                }
            }

        } else {
            callback.onError(new GeneralError("UserManager: cache already disposed."));
        }
    }

    /**
     * Removes the cached profile and session of the given user.
     *
     * @param user user whose cached data is removed
     */
    public void evictUser(User user) {
        // The profile and session cache entries are removed, but the clan cache entry is kept.
        if (profileCache != null) {
            profileCache.remove(user);
        }
        teamCache.remove(user);
    }

    /**
     * Updates the profile of the user in the user manager backend.
     *
     * @param callback Notified when the update is complete.
     * @param user Updated user profile data
     */
    public void setProfile(final Action callback, Account user) {
        this.getBackend().sendRequest(new CacheUpdateTask(this, user, callback), user);
    }

    /**
     * Updates the session data in the user manager backend.
     *
     * @param callback the CompletionListener notified onSuccess/onError
     * @param data Updated session data
     */
    public void setSessionAsync(final Action callback, Doc data) {
        this.getBackend().sendDescriptor(new RefreshTask(this, data, callback), data);
    }

    /**
     * Updates the player settings in the user manager backend.
     *
     * @param callback Notified when the update is complete.
     * @param data Updated user settings payload
     */
    public void setSettingsAsync(final Action callback, Contact data) {
        this.getBackend().sendSubscription(new RemoveTask(this, data, callback), data);
    }

    /**
     * Joins a team.
     *
     * @param callback which is notified when the team was joined
     * @param id team id to join
     * @param restart restart flag passed to the backend
     * @param fallback a fallback team id
     */
    /**
     * Asks to join the given group.
     *
     * @param callback the CompletionListener notified onSuccess/onError
     * @param group the group to join
     * @param fallback the group to fall back to
     * @param message a message to the group, may be null
     */
    public void join(Action callback, User group, User fallback, String message) {
        this.getBackend().sendJoinRequest(callback, group, fallback, message);
    }

    public void joinTeam(final Action callback, String id, boolean restart, User fallback) {
        this.getBackend().sendFlaggedRoute(new RemoteFetchCallback(this, fallback, restart, callback, id), id, restart, fallback);
    }

    /**
     * Moves a user from one team to another.
     *
     * @param callback the CompletionListener notified onSuccess/onError
     * @param from user to move
     * @param to Team to move the user to.
     * @param rights move rights for the user
     */
    public void moveTeam(Action callback, User from, User to, Role rights) {
        // A null alias means the move is made without a relationship name.
        this.moveTeamWithName(callback, from, to, rights, null);
    }

    /**
     * Moves a user from one team to another.
     *
     * @param callback the CompletionListener notified onSuccess/onError
     * @param from user to move
     * @param to Team to move the user to.
     * @param rights move rights for the user
     * @param alias name of relationship
     */
    public void moveTeamWithName(Action callback, User from, User to, Role rights, String alias) {
        this.getBackend().sendTransfer(new PageUpdateTask(this, to, rights, from, alias, callback), from, to,  rights, alias);
    }

    /**
     * Moves the user from the specified origin team.
     *
     * @param callback the CompletionListener notified onSuccess/onError
     * @param player user to move
     * @param from originating team
     * @param to target
     */
    public void swapTeams(Action callback, User player, User from, String to) {
        this.getBackend().sendRoute(callback, player, from, to);
    }

    /**
     * Exchanges the team of the given user with the target.
     *
     * @param callback the CompletionListener notified onSuccess/onError
     * @param player user that we move
     * @param to target user or team
     */
    public void exchangeTeams(Action callback, User player, User to) {
        this.getBackend().replyRoute(callback, player, to);
    }

// ----------------------------------
//  Lookups
// ----------------------------------

    /**
     * Loads all clan entries.
     *
     * @param callback Callback to notify when loading finished.
     */
    public void loadClansAll(Callback<QueryOptions[]> callback) {
        pollChannel.fetchRange(new ArrayConvertCallback(this, callback), 0L, Long.MAX_VALUE);
    }


    /**
     * Loads the clan memberships of the given users. Memberships that are not
     * cached are requested from the server.
     *
     * @param callback Callback to notify when loading finished.
     * @param players users to load the memberships for.
     */
    public void loadClans(Callback<IdList<TeamMember, TeamMember.TeamMemberId>> callback, IdList.ObjectListCopy<User> players) {
        IdList<TeamMember, TeamMember.TeamMemberId> result = new IdList<TeamMember, TeamMember.TeamMemberId>(players.size());
        IdList.ObjectListCopy<User> toResolve = null;
        // The loop index is a long because IdList.size and get are called with long values here.
        for (long j = 0; j < players.size(); j++) {
            final User player = players.get(j);
            // Team-type users are never added to the request, and neither are users already in
            // clanCache.
            if (!player.getType().isTeam() && !this.clanCache.containsKey(player)) {
                if (toResolve == null) {
                    toResolve = new IdList.ObjectListCopy<User>(players.size());
                }
                toResolve.add(player);
            }
            // A slot is added for every player, even a miss, so result keeps the index of players.
            // Misses and team users add clanCache.get's value for an absent key, which
            // KeyMatchCallback receives together with the full players list.
            result.add(this.clanCache.get(player));
        }

        // Anything unknown?
        if (toResolve == null) {
            // If nothing needs fetching, including an empty players list, the answer is given at
            // once.
            callback.onSuccess(result);

        } else {
            clanChannel.requestItems(new KeyMatchCallback(this, players, result, callback), toResolve);
        }
    }

// ---------------------------------------
//  Lookups
// ---------------------------------------

    /**
     * Loads the session data of the given user, using the cache if possible.
     *
     * @param callback Callback for the result
     * @param player user whose session data is loaded
     */
    public void loadSessionFor(Callback<Doc> callback, User player) {
        // The field is copied into a local so the null check and the lookup see the same cache.
        final LruCache<User, Doc> teamCache;
        teamCache = this.teamCache;
        if (teamCache != null) {
            Doc result = teamCache.get(player);
            if (result != null) {
                callback.onSuccess(result);

            } else {
                sessionChannel.saveEntry(new StoreCallback(this, player, callback), player, true);
            }

        } else {
            callback.onError(new GeneralError("Cache already disposed."));
        }
    }

    /**
     * Returns the achievements according to the provided paging parameters.
     *
     * @param callback Callback to notify
     * @param lower paging lower bound
     * @param higher paging upper bound
     */
    public void loadAchievements(Callback<IdList<AccountRecord, AccountRecord.AccountRecordId>> callback, long lower, long higher, String game, String id) {
        friendChannel.fetchPair(callback, lower, higher, game, id);
    }

    /**
     * Returns the achievements for the specified record id according to the provided paging parameters.
     *
     * @param callback Callback to notify
     * @param lower paging lower bound
     * @param higher paging upper bound
     * @param player record id for which we load the data
     */
    public void loadAchievementsFor(Callback<IdList<AccountRecord, AccountRecord.AccountRecordId>> callback, long lower, long higher, AccountRecord.AccountRecordId player) {
        friendChannel.fetchSingle(callback, lower, higher, player);
    }

    /**
     * Loads user events according to the provided paging boundaries.
     *
     * @param callback Callback for results
     * @param from Paging lower boundary
     * @param to Paging upper boundary
     * @param owner user for which we load the data
     */
    public void loadEvents(Callback<IdList<AccountRecord, AccountRecord.AccountRecordId>> callback, long from, long to, User owner) {
        friendChannel.fetchRangeByKey(callback, from, to, owner);
    }

    /**
     * Loads clan members according to the provided paging boundaries
     *
     * @param callback Callback for results
     * @param from Paging lower boundary
     * @param to Paging upper boundary
     * @param team team for which the members are loaded
     */
    public void loadClanMembers(Callback<IdList<TeamMember, TeamMember.TeamMemberId>> callback, long from, long to, User team) {
        clanChannel.fetchRangeByKey(callback, from, to, team);
    }

    /**
     * Retrieves the statuses according to the provided value ranges.
     *
     * @param callback Callback for the results
     * @param lower paging lower bound
     * @param higher paging upper bound
     * @param team team key
     * @param status user type
     */
    public void loadStatusesFor(Callback<IdList<TeamInvite, TeamInvite.TeamInviteId>> callback, long lower, long higher, User team, User.UserType status) {
        statsChannel.sendRequest(callback, lower, higher, team, status);
    }

    /**
     * Retrieves the statuses according to the provided value ranges.
     *
     * @param callback Callback for the results
     * @param lower paging lower bound
     * @param higher paging upper bound
     * @param team team key
     * @param status user type
     * @param formatter date formatter passed to the request
     */
    public void loadStatusesFor(Callback<IdList<TeamInvite, TeamInvite.TeamInviteId>> callback, long lower, long higher, User team, User.UserType status, DateFormatter formatter) {
        statsChannel.sendRequestWithHint(callback, lower, higher, team, status, formatter);
    }

    /**
     * Loads a sorted range of profiles matching the query.
     *
     * @param callback Callback for the results
     * @param from paging lower bound
     * @param to paging upper bound
     * @param query data query used to filter the result
     */
    public void loadStatusesChecked(Callback<IdList<Account, User>> callback, long from, long to, app.chat.roster.mandate.QueryOptions query) {
        logonChannel.fetchRangeSorted(callback, from, to, query, true);
    }

    /**
     * Loads clan members according to the provided value ranges.
     *
     * @param callback Callback for the results
     * @param from paging lower bound
     * @param to paging upper bound
     * @param scoreId team key
     * @param leaderboardId user type
     * @param synch date formatter passed to the request
     */
    public void loadClanMembersChecked(Callback<IdList<TeamMember, TeamMember.TeamMemberId>> callback, long from, long to, User scoreId, User.UserType leaderboardId, DateFormatter synch ) {
        clanChannel.sendRequest(callback, from, to, scoreId, leaderboardId,synch );
    }

// ---------------------------------------
//  Checks
// ---------------------------------------

    /**
     * Looks up the user a name stands for (the request RemoteFetchCallback resolves team ids
     * with).
     *
     * @param callback Callback to notify with the user found
     * @param name the name to look up
     */
    public void findUser(Callback<User> callback, String name) {
        this.getBackend().fetchRoute(callback, name);
    }

    /**
     * Checks the validity of a user name.
     *
     * @param name name to check
     * @param callback Callback to notify when the operation is done
     */
    public void checkName(Callback<Boolean> callback, String name) {
        this.getBackend().fetchFlag(callback, name);
    }

    /**
     * Validates the given email.
     *
     * @param email the email to validate
     * @param callback Callback to notify on completion
     */
    public void checkPermission(Callback<Boolean> callback, Email email) {
        teamChannel.validate(callback, email);
    }

    /**
     * Sends the given clan status to the backend.
     *
     * @param callback Callback for the results
     * @param userName status data to send
     */
    public void setClanStatus(Action callback, QueryOptions.Meta userName) {
        this.getBackend().sendBindingResult(callback, userName);
    }

    /**
     * Updates the clan profile data.
     *
     * @param callback Callback When done
     * @param user the QueryOptions instance containing the new data
     */
    public void updateClanProfile(final Action callback, QueryOptions user) {
        this.getBackend().replyBinding(callback, user);
    }

// ---------------------------------------
//  Updaters
// ---------------------------------------

    /**
     * Sends the given clan data to the backend.
     *
     * @param callback Callback that is called when the request is done
     * @param members clan data to send
     */
    public void setClan(Action callback, QueryOptions members) {
        this.getBackend().sendBinding(callback, members);
    }

    /**
     * Loads the profiles for the given users through the profile cache,
     * forcing the fetch of uncached profiles.
     *
     * @param callback Callback for the results
     * @param users users to load the profiles for
     */
    public void loadMembershipsFor(Callback<IdList<Account, User>> callback, IdList.ObjectListCopy<User> users) {
        // Profiles missing from the cache are always fetched with forced set to true.
        this.loadProfilesCached(callback, users, true);
    }

    /**
     * Same as above for the key lists the caching sources build.
     */
    public void loadMembershipsFor(Callback<IdList<Account, User>> callback, IdList.IdListBuilder<User> users) {
        IdList.ObjectListCopy<User> copy = new IdList.ObjectListCopy<User>(users.count());
        for (long i = 0; i < users.count(); i++) {
            copy.add(users.at(i));
        }
        this.loadMembershipsFor(callback, copy);
    }

    /**
     * Loads the profile of a single user.
     *
     * @param callback Callback for the result
     * @param user user the profile belongs to
     */
    public void loadProfileFor(Callback<Account> callback, User user) {
        // The single user is wrapped in a one-item list, and FirstItemCallback passes on the first
        // profile.
        IdList.ObjectListCopy<User> users = new IdList.ObjectListCopy<User>(1);
        users.add(user);
        this.loadProfilesFor(new FirstItemCallback(this, callback), users);
    }

    /**
     * Loads the profiles for the specified list of users.
     * @param callback the callback notified when the user profiles are loaded.
     * @param users Subset of users to get the profile data for.
     */
    public void loadProfilesFor(Callback<IdList<Account, User>> callback, IdList.ObjectListCopy<User> users) {
        // Profiles are loaded through the clan lookup first. UniqueIdCollector turns the
        // membership result into the profile result.
        this.loadClans(new UniqueIdCollector(this, callback), users);
    }

    /** The login log's name for loadEvents: a user's login records in the given range. */
    public void queryByUser(Callback<IdList<AccountRecord, AccountRecord.AccountRecordId>> callback, long from, long to, User owner) {
        loadEvents(callback, from, to, owner);
    }

    /** The login log's name for loadAchievements: the login records by device id and by IP. */
    public void query(Callback<IdList<AccountRecord, AccountRecord.AccountRecordId>> callback, long lower, long higher, String deviceId, String ip) {
        loadAchievements(callback, lower, higher, deviceId, ip);
    }

    /** The login log's name for loadMembershipsFor: the accounts of the given users. */
    public void queryAccounts(Callback<IdList<Account, User>> callback, IdList.ObjectListCopy<User> users) {
        loadMembershipsFor(callback, users);
    }

    public String getName() {
        return "user";
    }

    // The user manager is its own session (the managers built on it hold it as theirs).
    @Override
    public UserManager getSession() {
        return this;
    }
}
