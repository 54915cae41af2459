package app.game.context;

import app.betting.offer.BitSettings;
import app.gear.client.Session;
import app.loader2.AbstractSerializer;
import app.login.LoginSession;
import app.map.download.DownloadQueue;
import app.map.download.ItemRepository;
import app.map.download.MapStore;
import app.map.download.ScreenHandle;
import app.map.download.ShopPresenter;
import app.map.download.ViewSettings;
import app.network.managers.NetworkContext;

/**
 * The game context the launcher publishes for one run: the session it was started with (whose
 * network is opened here with the launcher's serializer and bit settings), and the
 * view settings and map download parts that init hands it once the assets are loaded.
 */
public class GameContextImpl implements GameContext {

  public final Session session;
  public final AbstractSerializer serializer;
  public final BitSettings screenState;
  public ScreenHandle screen;
  public ViewSettings settings;
  public ItemRepository items;
  public MapStore maps;
  public DownloadQueue downloads;
  public ShopPresenter shop;
  public final LoginSession login = new LoginSession();
  public final GameUi ui = new GameUi(this);
  public final GameTasks tasks = new GameTasks();
  public final Navigator navigator = new Navigator();
  public final StatusSink statusSink = new StatusSink();

  public GameContextImpl(Session session, AbstractSerializer serializer, BitSettings screenState) {
    this.session = session;
    this.serializer = serializer;
    this.screenState = screenState;
    session.open(serializer, screenState);
  }

  @Override
  public NetworkContext getNetwork() {
    return session.getNetwork();
  }

  @Override
  public ViewSettings getSettings() {
    return settings;
  }

  @Override
  public ViewSettings getViewSettings() {
    return settings;
  }

  @Override
  public MapStore getMapStore() {
    return maps;
  }

  @Override
  public ShopPresenter getShopPresenter() {
    return shop;
  }

  @Override
  public DownloadQueue getDownloadQueue() {
    return downloads;
  }

  @Override
  public ItemRepository getItems() {
    return items;
  }

  @Override
  public GameUi getUi() {
    return ui;
  }

  @Override
  public Navigator getNavigator() {
    return navigator;
  }

  @Override
  public GameTasks getTasks() {
    return tasks;
  }

  @Override
  public StatusSink getStatusSink() {
    return statusSink;
  }

  @Override
  public LoginSession getLoginSession() {
    return login;
  }

  @Override
  public void init(ScreenHandle screen, ViewSettings settings, ItemRepository items, MapStore maps, DownloadQueue downloads,
      ShopPresenter shop) {
    this.screen = screen;
    this.settings = settings;
    this.items = items;
    this.maps = maps;
    this.downloads = downloads;
    this.shop = shop;
  }

  @Override
  public void end() {
    NetworkContext network = getNetwork();
    if (network != null) {
      network.dispose();
    }
  }
}
