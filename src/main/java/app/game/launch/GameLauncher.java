/*
 * Abstract screen stack that owns the game session lifecycle. startLoad builds a network session
 * and a GameContextImpl, publishes both with itself in the static ConfigStore, and starts network
 * initialization with a DiscoveryLoadTask. update throttles frames and periodically refreshes the
 * logged-in user, and shutdown ends the context, releases the audio manager and disposes the
 * resource registries. The rest of the package reads the current game through ConfigStore, so
 * startLoad must run before it and shutdown clears it again.
 */
package app.game.launch;

import app.account.status.User;
import app.audio2.Audio2;
import app.betting.offer.BitSettings;
import app.login.CommunicationPanel;
import app.chat.roster.UserManager;
import app.clan.ui.ClanPanel2;
import app.clock.sync.TimeKeeper;
import app.firm.catalog.GameCatalog;
import app.game.context.GameContext;
import app.game.context.GameContextImpl;
import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.gear.client.Resolver;
import app.gear.client.ServerConfig;
import app.gear.client.Session;
import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.loader2.Loader2;
import app.logging.Logs;
import app.map.download.AbstractMapSource;
import app.map.download.BundleCache;
import app.map.download.DownloadQueueBase;
import app.map.download.ItemStore;
import app.map.download.Preferences2;
import app.map.download.ShopManager;
import app.map.download.ViewSettings;
import app.nav.AppContext;
import app.nav.NavContext;
import app.nav.ScreenStack;
import app.network.managers.CachingSource;
import app.network.managers.NetworkContext;
import app.refcount.ScopedCaches;
import app.render.task.Callback;
import app.review.flow.ChatContext;
import app.software.catalog.ItemSource;
import app.software.catalog.SoftwareReport;
import app.storage.DataSource;
import app.workspace.Workspace;
import audio.music.background.MusicManager;

public abstract class GameLauncher extends ScreenStack {
    /**
     * Deadline, in the milliseconds of NavContext.settings().currentTime(), for the next user
     * refresh, or null when none is scheduled; only startLoad and update change it.
     */
    public Long cachedTimeout;
    /**
     * This and screenState are passed into each GameContextImpl that startLoad creates; the
     * constructor only stores them.
     */
    public AbstractSerializer session;
    public BitSettings screenState;

    /**
     * Static holder for the current launcher, the current game context and the audio managers; it
     * is process-wide, so one launcher and one game are current at a time.
     */
    public static final class ConfigStore implements ScopedCaches {
        /**
         * shutdown sets defaultState to null; fallbackState, built with true, then serves
         * getAudioManager.
         */
        public static MusicManager defaultState = new MusicManager();
        public static MusicManager fallbackState = new MusicManager(true);
        public static GameContext currentGame;
        public static GameLauncher instance;

        public static MusicManager setDefaultState(MusicManager state) {
            defaultState = state;
            return state;
        }

        public static MusicManager getDefaultState() {
            return defaultState;
        }

        /**
         * Returns the default manager unless it is null, so after shutdown callers get the
         * fallback rather than null.
         */
        public static MusicManager getAudioManager() {
            return defaultState != null ? defaultState : fallbackState;
        }

        public static GameContext getCurrentGame() {
            return currentGame;
        }

        // Other names the callers use for the current game.
        public static GameContext current() {
            return currentGame;
        }

        public static GameContext get() {
            return currentGame;
        }

        public static GameContext getInstance() {
            return currentGame;
        }

        public static GameContext currentContext() {
            return currentGame;
        }

        public static GameContext context() {
            return currentGame;
        }

        public static GameContext getConfig() {
            return currentGame;
        }

        public static GameContext getState() {
            return currentGame;
        }

        /**
         * Wraps the source in a GameToast with no trigger; only its startLooping reaches the audio
         * manager.
         */
        public static Audio2 createToast(DataSource source) {
            return new GameToast(null, source);
        }

        /**
         * Drops the message while no game is current, for example before startLoad or after
         * shutdown.
         */
        public static void logEvent(String message) {
            GameContext game = getCurrentGame();
            if (game != null) {
                game.getTasks().getLogger().log(message);
            }
        }

        public static void clear() {
            clearCurrent();
        }

        /**
         * Clears the launcher as well as the game, so getInstance also returns null afterwards.
         */
        public static void clearCurrent() {
            assign(null, null);
        }

        public static void setCurrent(GameLauncher launcher, GameContext game) {
            assign(launcher, game);
        }

        /**
         * The one write path for both statics; clear, clearCurrent and setCurrent all route here.
         */
        public static void assign(GameLauncher launcher, GameContext game) {
            GameLauncher.ConfigStore.instance = launcher;
            currentGame = game;
        }
    }

    public GameLauncher(AbstractSerializer session, BitSettings screenState) {
        this.session = session;
        this.screenState = screenState;
    }

    /**
     * Returns the launcher last passed to setCurrent, which is null before startLoad and after
     * shutdown.
     */
    public static GameLauncher getInstance() {
        return ConfigStore.instance;
    }

    // Other names the callers use for ConfigStore.getCurrentGame().
    public static GameContext get() {
        return ConfigStore.currentGame;
    }

    public static GameContext getContext() {
        return ConfigStore.currentGame;
    }

    public static GameContext getGameContext() {
        return ConfigStore.currentGame;
    }

    public GameContext app() {
        return ConfigStore.currentGame;
    }

    /**
     * The cast only reaches ScreenStack.push; the screen goes onto the given launcher's own stack.
     */
    public static void dispatch(GameLauncher launcher, Screen screen) {
        ((ScreenStack) launcher).push(screen);
    }

    /**
     * Order matters: the item source and report holders are set first, then the session is made,
     * then the global screen stack is flushed before the new context is published and initialized.
     */
    public final void startLoad(Screen state) {
        Logs.configure();
        ItemSource.ItemSourceHolder.setInstance(getMode());
        SoftwareReport.SoftwareReportHolder.setInstance(createReport());
        // Phones build the session from the resolver alone; other devices also pass
        // getServerConfig, so that method is only called off phone.
        Session newSession = NavContext.settings().isPhone() ? Session.create(createResolver()) : Session.create(createResolver(), getServerConfig());
        ChatContext chat = NavContext.context().getChatContext();
        // Skipped when the nav context has no chat context; otherwise the chat gets data resolved
        // for its type by the new session's resolver.
        if (chat != null) {
            chat.setData(newSession.getResolver().resolve(chat.getType()));
        }
        NavContext.screenStack().flush();
        // Resetting the timer makes update open a fresh refresh window for the new session instead
        // of reusing a deadline from an earlier one.
        this.cachedTimeout = null;
        // Publishing before initialize lets the DiscoveryLoadTask and whatever it triggers read
        // the new game through ConfigStore.
        ConfigStore.setCurrent(this, new GameContextImpl(newSession, this.session, this.screenState));
        ConfigStore.getCurrentGame().getNetwork().initialize(new DiscoveryLoadTask(this, state));
    }

    @Override
    public void update() {
        super.update();
        // Example: logged in with no deadline at time T sets it to T+64800000; on the first update
        // after that passes, refresh runs, the deadline is cleared, and the next check in the same
        // call sets it to now+64800000.
        GameContext game = ConfigStore.getCurrentGame();
        if (game != null) {
            ViewSettings settings = game.getSettings();
            if (settings != null) {
                settings.getFpsLimit().throttle();
            }
            NetworkContext network = game.getNetwork();
            if (network != null) {
                UserManager userManager = network.getBaseManager();
                // Login state is read through a cast to CachingSource; a missing or logged-out
                // manager drops any deadline, so the next login starts a full window.
                if (userManager != null && ((CachingSource) userManager).isLoggedIn()) {
                    if (this.cachedTimeout != null && this.cachedTimeout < NavContext.settings().currentTime()) {
                        userManager.refresh();
                        this.cachedTimeout = null;
                    }
                    if (this.cachedTimeout == null) {
                        // refresh the logged-in user again after 18 hours
                        this.cachedTimeout = NavContext.settings().currentTime() + 64800000L;
                    }
                } else {
                    this.cachedTimeout = null;
                }
            }
        }
    }

    /** The render loop's queue, where the screens post the work that builds them (TranslateRoot's LoadTask). */
    public Workspace getUi() {
        return AppContext.getInstance();
    }

    /**
     * Reloads the communication panel; clearCacheOf calls this after a match starts.
     */
    public final void releaseResources() {
        CommunicationPanel.reload();
    }

    /**
     * The subclass hook runs first, while the current game is still set, then the clock stops, the
     * game is ended and cleared, the default audio manager is released and nulled, and both asset
     * registries are disposed before a last screen stack update.
     */
    public final void shutdown() {
        onShutdown();
        TimeKeeper.stop();
        if (ConfigStore.getCurrentGame() != null) {
            ConfigStore.getCurrentGame().end();
            ConfigStore.clear();
        }
        if (ConfigStore.getDefaultState() != null) {
            ConfigStore.getDefaultState().release();
            ConfigStore.setDefaultState(null);
        }
        MenuAssets.Holder.disposeAll();
        GameResource.ResourceRegistry.disposeAll();
        NavContext.screenStack().update();
    }

    /**
     * The launcher's link handler as its static callers name it (the chat's links, ProxyCommitLogger): a
     * link of the kinds handleLink opens goes there, and true; any other is left to the caller.
     */
    public static final class LinkHandler {
        public static boolean handleLink(String link) {
            // Prefixes are case sensitive, and a null link throws NullPointerException here.
            if (!link.startsWith("play://") && !link.startsWith("game://") && !link.startsWith("user://") && !link.startsWith("mail://")) {
                return false;
            }
            // Goes through getInstance, so a launcher must be current; with none set this throws
            // NullPointerException.
            getInstance().handleLink(link);
            return true;
        }
    }

    public void handleLink(String link) {
        User user;
        if (link.startsWith("play://")) {
            if (top() == null) {
                return;
            }
            ConfigStore.getCurrentGame().getLoginSession().attach(new LoginListener(this, link));
            return;
        }
        if (link.startsWith("game://")) {
            if (top() == null) {
                return;
            }
            ConfigStore.getCurrentGame().getLoginSession().attach(new GameLoginCallback(this, link));
            return;
        }
        if (link.startsWith("user://")) {
            try {
                // Any exception from building the id or opening the panel is logged and swallowed,
                // so the caller never sees it.
                ClanPanel2.create(ConfigStore.getCurrentGame(), new User(new Uid(link.substring(7))));
                return;
            } catch (Exception e) {
                Logs.error("Error parsing user ID.", e);
                return;
            }
        }
        if (link.startsWith("mail://")) {
            try {
                user = new User(new Uid(link.substring(7)));
                // The sender id comes from the network's base manager, cast to CachingSource.
                CommunicationPanel.showTarget(((CachingSource) ConfigStore.getCurrentGame().getNetwork().getBaseManager()).getUserId(), user);
                return;
            } catch (Exception e) {
                Logs.error("Error parsing user ID.", e);
                return;
            }
        }
        // Reached only when called directly, since LinkHandler lets through only the four prefixes
        // handled above.
        Logs.warn("Unknown link protocol: " + link);
    }

    public abstract ServerConfig getServerConfig();

    /**
     * Default item source that startLoad installs; subclasses may override it.
     */
    public ItemSource getMode() {
        return GameCatalog.instance;
    }

    public abstract Resolver createResolver();

    public abstract ScreenStack.Screen prepareScreen(ScreenStack.Screen arg1);

    public abstract SoftwareReport createReport();

    public abstract void onShutdown();

    public abstract Loader2.Holder<? extends ShopManager> createShopLoader(Callback arg1);

    public abstract Loader2.Holder<? extends AbstractMapSource> createMapLoader(Callback arg1);

    public abstract Loader2.Holder<? extends DownloadQueueBase> createDownloadLoader(Callback arg1);

    public abstract Loader2.Holder<? extends Preferences2> createPreferencesLoader(Callback arg1);

    public abstract Loader2.Holder<? extends ItemStore> createItemLoader(Callback arg1);

    public abstract Loader2.Holder<? extends BundleCache> createBundleLoader(Callback arg1);

    public abstract void startMatch(MatchSession arg1);

    public abstract void startSession(GameSession arg1);

    /**
     * Static helper that GameLaunchTask calls after starting a match.
     */
    public static void clearCacheOf(GameLauncher launcher) {
        launcher.releaseResources();
    }
}
