package app.game.context;

import app.chat.store.ChatStore;
import app.login.LoginSession;
import app.map.download.DownloadQueue;
import app.map.download.ItemRepository;
import app.map.download.MapStore;
import app.map.download.ScreenHandle;
import app.map.download.ShopPresenter;
import app.map.download.ViewSettings;
import app.network.managers.NetworkContext;

/**
 * The running game's session context, as the launcher holds it: its network, its view settings
 * and the map download parts it is set up with.
 */
public interface GameContext {

  NetworkContext getNetwork();

  /** The launcher that holds the running context: the screen stack that hosts the session. */
  default app.game.launch.GameLauncher getHost() {
    return app.game.launch.GameLauncher.getInstance();
  }

  /** Same as getNetwork: the service managers of the running session. */
  default NetworkContext getServices() {
    return getNetwork();
  }

  /** The chat store of the running session. */
  default ChatStore getStore() {
    return getNetwork().getChatStore();
  }

  /** Same as getNetwork: the servers of the running session (the logins tab reads its login log there). */
  default NetworkContext getServer() {
    return getNetwork();
  }

  /** Same as getNetwork. */
  default NetworkContext getSession() {
    return getNetwork();
  }

  /** Same as getNetwork: the connection of the running session. */
  default NetworkContext getConnection() {
    return getNetwork();
  }

  /** Other name PreviewCallback uses for the network. */
  default NetworkContext getRoot() {
    return getNetwork();
  }

  ViewSettings getSettings();

  ViewSettings getViewSettings();

  /** Same as getSettings. */
  default ViewSettings settings() {
    return getSettings();
  }

  /** The signed-in account behind this context: the network's base manager. */
  default app.chat.roster.UserManager getUser() {
    return getNetwork().getBaseManager();
  }

  /** Same as getUser: the player's user manager (ShopManager names the cashier's player by it). */
  default app.chat.roster.UserManager getPlayer() {
    return getNetwork().getBaseManager();
  }

  /** Same as getUser: the account behind this context (SyncTask reads its products). */
  default app.chat.roster.UserManager getAccount() {
    return getNetwork().getBaseManager();
  }

  /** Same as getSettings: the lobby's game filter reads its password hint there. */
  default ViewSettings getGame() {
    return getSettings();
  }

  /** The map store that init set; null before. */
  MapStore getMapStore();

  /** Same as getMapStore: the local library a bundle list's rows delete from (ItemChangeListener). */
  default MapStore getLibrary() {
    return getMapStore();
  }

  /** The shop presenter that init set; null before. */
  ShopPresenter getShopPresenter();

  /** The event panel the enrollment callbacks disable: the shop presenter's. */
  default ShopPresenter getPanel() {
    return getShopPresenter();
  }

  /** The download queue that init set; null before. */
  DownloadQueue getDownloadQueue();

  /**
   * The player's achievements: kept by the manager of the download queue, which the launcher's
   * download loader fills in.
   */
  default app.achievements.AchievementManager getAchievements() {
    return ((app.map.download.DownloadQueueBase) getDownloadQueue()).manager;
  }

  /** The item repository that init set; null before. */
  ItemRepository getItems();

  /** The game's screen: whether it shows, and its notices. */
  GameUi getUi();

  /** The run's navigator: the location a chat message points to. */
  Navigator getNavigator();

  /** The run's tasks: its event log. */
  GameTasks getTasks();

  /** The statuses the run's sessions announce. */
  StatusSink getStatusSink();

  /** The run's entry point to the login service. */
  LoginSession getLoginSession();

  /** The matchmaking's chat: the pool's session, which the matchmaking drawer shows (PoolMatchmakingPresenter). */
  default app.chat.sync.ChatSession<?> chat() {
    return getNetwork().getPool().createTitle();
  }

  void init(ScreenHandle screen, ViewSettings settings, ItemRepository items, MapStore maps, DownloadQueue downloads,
      ShopPresenter shop);

  /** Ends the run: its network managers are released. */
  void end();

  /** The run's picture (ProductDialog starts its picture view on it); a run keeps none, so null. */
  default app.film.Picture getPicture() {
    return null;
  }

  /** The app's audio (AbstractStatusScene fades the music out at a game's end). */
  default app.nav.AppContext.Audio audio() {
    return app.nav.AppContext.audio();
  }
}
