package app.platform.stub;

import app.audio2.AudioGroup;
import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.distribution.AppConfig;
import app.distribution.BuildConfig;
import app.distribution.Identicator;
import app.feature.capture.DisplayBase;
import app.feature.capture.DisplayController;
import app.feature.trigger.Triggered;
import app.font.shader.DirectGL;
import app.format.number.DataSizeFormat;
import app.format.number.SuffixFormat;
import app.glyph.error.GeneralError;
import app.hotkey.actions.ShortcutList;
import app.id.NodeId;
import app.id.Octet;
import app.id.Uid;
import app.input.Keyboard;
import app.input.Mouse;
import app.input.TouchSource;
import app.input.Typed;
import app.locale.AppLocale;
import app.logging.Logs;
import app.math.MathUtils;
import app.nav.AppContext;
import net.elrara.Expiring;
import app.net.http2.ConnectionListener;
import app.render.task.Action;
import app.render.task.Worker;
import app.review.flow.ChatContext;
import app.shop.model.BaseEntitlement;
import app.shop.model.ExchangeStore;
import app.storage.FileItem;
import app.storage.StorageFile;
import app.workspace.Workspace;
import gfx.atlas.pages.AtlasPage;
import gfx.atlas.pages.AtlasPageSet;

import java.util.ArrayList;
import java.util.List;

public abstract class SystemReport implements Workspace {

  // Meta
  /**
   * Application configuration.
   */
  public BuildConfig appInfo;
  /**
   * Identicator, created on first use.
   */
  public Identicator pathConfig;
  /**
   * Connection listener.
   */
  public ConnectionListener connection;
  public ChatContext audioConfig;
  /**
   * Set when the app begins to dispose.
   */
  public boolean shuttingDown;

  // Atlases
  /**
   * Default atlas.
   */
  public AtlasPageSet defaultAtlas = null;
  /**
   * Atlases.
   */
  public final List<AtlasPageSet> atlases;

  // Audio
  /**
   * Group to modify all sound effects.
   */
  public AudioGroup fxVolume;
  /**
   * Group to modify sound effects/foreground.
   */
  public AudioGroup fxVolumeFg;
  /**
   * Group to modify sound effects/background.
   */
  public AudioGroup fxVolumeBg;

  // Controller
  /**
   * Screens.
   */
  public final List<DisplayBase> screens;
  /**
   * Resources, multiplexed by type.
   */
  public final StringMap<Typed.TypeName, List<Typed>> resources;
  /**
   * Resource lock.
   */
  public final Object resourceLock;

  // Player
  /**
   * Players (out).
   */
  public final List<Triggered> players;
  /**
   * Recorders.
   */
  public final List<Object> recorders;

  // Network
  /**
   * Network addresses.
   */
  public final List<Expiring> addresses;

  // Aux
  /**
   * Extras.
   */
  public final List<Object> extras;

  // Vendor
  /**
   * Cashiers.
   */
  public final List<ExchangeStore> cashiers;
  /**
   * Gateways.
   */
  public final List<BaseEntitlement> gateways;

  // Plugins
  /**
   * Plugins, multiplexed by type.
   */
  public final StringMap<app.feature.base.Typed.TypeInfo, List<app.feature.base.Typed>> plugins;
  /**
   * Plugin lock.
   */
  public final Object pluginLock;

  //
  // Constructor
  //

  /**
   * Platform instance constructor.
   */
  public SystemReport() {

    // Lists
    atlases = new ArrayList<>(16);
    screens = new ArrayList<>(4);
    resources = new StringMap<>(16);
    resourceLock = new Object();
    players = new ArrayList<>(4);
    recorders = new ArrayList<>(4);
    plugins = new StringMap<>(16);
    pluginLock = new Object();
    addresses = new ArrayList<>(4);
    extras = new ArrayList<>(4);
    cashiers = new ArrayList<>(4);
    gateways = new ArrayList<>(4);

    // Audio
    fxVolume = new AudioGroup();
    fxVolumeFg = new AudioGroup();
    fxVolumeBg = new AudioGroup();
  }

  //
  // Abstract
  //

  /**
   * Tells whether image allocation information is available.
   *
   * @return Non-null if the image allocation can be described.
   */
  public abstract String getAtlasInfo();

  /**
   * Release an atlas that was removed from the list.
   *
   * @param atlas The {@link AtlasPageSet} to dispose.
   */
  public abstract void disposeAtlas(AtlasPageSet atlas);

  /**
   * Create a connection object.
   *
   * @return The {@link ConnectionListener} on this platform, or null.
   */
  public abstract ConnectionListener createConnection();

  /**
   * Display a message.
   *
   * @param message A {@link String} message to display.
   */
  public abstract void logLine(String message);

  /**
   * Get the application folder name in "assets" to use, with no trailing "/".
   *
   * @return The application folder, as a {@link String}.
   */
  public abstract String getAppFolder();

  /**
   * Display debug information about the platform. This method must be implemented by the specific
   * packet.
   *
   * @return The debug information as a {@link String}.
   */
  public abstract String getSystemDetails();

  /**
   * Display debug information about screen driver. This method must be implemented by the specific
   * packet.
   *
   * @return The debug information as a {@link String}, or null.
   */
  public abstract String getScreenDriverName();

  /**
   * Extra debug information, only shown for test builds.
   *
   * @return The debug information as a {@link String}, or null.
   */
  public abstract String getRecordingDebugInfo();

  /**
   * Allocate an atlas.
   *
   * @param appId The atlas name, as a {@link String}.
   */
  public abstract AtlasPageSet buildAtlas(String appId, int parallel, int sprite_size, boolean vector,
      boolean nearest, boolean repeat);

  /**
   * Name of the backend.
   *
   * @return The backend name as a {@link String}.
   */
  public abstract String getPlatformName();

  /**
   * Applies the flag given by {@link #saveAll()}.
   */
  public abstract void setVsync(boolean dev);

  /**
   * Get default atlas, creating it on first use.
   *
   * @return The default {@link AtlasPageSet}.
   */
  @Override
  public AtlasPageSet getDefaultAtlas() {
    // Created on first request as a 2048 by 2048 atlas through getRange, which also adds it to the
    // atlas list.
    return defaultAtlas != null
        ? defaultAtlas
        : (defaultAtlas = getRange("GUI (default)", 2048, 2048));
  }

  /**
   * Get default atlas without creating it.
   *
   * @return The default {@link AtlasPageSet}, or null.
   */
  @Override
  public AtlasPageSet peekDefaultAtlas() {
    return defaultAtlas;
  }

  /**
   * Add suite information to the current application.
   *
   * @param info The application {@link BuildConfig}.
   */
  public final void addAppInfo(BuildConfig info) {
    appInfo = info;
  }

  //
  // Children
  //

  @Override
  public final Keyboard getKeyboard() {
    Keyboard active_keyboard;
    // Prefers a physical keyboard and falls back to the onscreen one; null only when neither
    // exists.
    return (active_keyboard = getActiveView()) != null
        ? active_keyboard : getWriter();
  }

  @Override
  public final ExchangeStore[] getEditors() {
    // Returns a fresh array, so callers cannot change the cashier list through it.
    return cashiers.toArray(new ExchangeStore[cashiers.size()]);
  }

  @Override
  public final Keyboard getActiveView() {

    // Obtain keyboard by looking past the onscreen one
    List<Typed> key_list;
    //
    synchronized (resourceLock) {
      key_list = resources.get(Keyboard.TYPE);
      if (key_list != null) {
        for (int i = 0; i < key_list.size(); i++) {
          Keyboard result = (Keyboard) key_list.get(i);
          // Returns the first keyboard that is not onscreen, in registration order; returns null
          // when every registered keyboard is onscreen or none is registered.
          if (!result.isOnscreen()) return result;
        } // for end
      } else return null;
    } // sync end
    return null;
  }

  //
  // Configuration
  //

  @Override
  public final AudioGroup getFxVolume() {
    return fxVolume;
  }

  @Override
  public final void saveAll() {
    // The flag tells whether this thread runs its own workspace (a daemon), and only then is the
    // thread's entry removed from AppContext.
    setVsync(AppContext.isOnOtherThread());
    if (AppContext.isOnOtherThread()) {
      AppContext.setGame(null);
    }
  }

  @Override
  public final String describeStorage() {
    String result = "Storage Configuration:";
    //
    for (int i = 0; i < StorageFile.StorageType.getAll().length; i++) {
      StorageFile.StorageType type = StorageFile.StorageType.getAll()[i];
      result += "\n";
      result += "  " + type.getLabel() + " (path \"" + type.getScheme() + "\")";
      result += "\n";
      result += "    Access: " + (this.isAvailable(type) ? (this.isWritable(type) ? "RW" : "R") : "n/a") + "\n";
      // Used space is total minus free, shown in MB with total as the upper bound.
      result += "    Storage: " + DataSizeFormat.BINARY.formatRangeWithUnit(
          (this.getTotalSpace(type) - this.getFreeSpace(type)), DataSizeFormat.DataSizeUnit.MB, 0,
          this.getTotalSpace(type));
    } // for end
    return result;
  }

  /**
   * Foreground sound effect group.
   *
   * @return The foreground {@link AudioGroup}.
   */
  @Override
  public final AudioGroup getFxVolumeFg() {
    return fxVolumeFg;
  }

  /**
   * Removes the default atlas if it was created.
   */
  @Override
  public void close() {
    AtlasPageSet default_atlas = defaultAtlas;
    if (default_atlas != null) {
      // removeAtlas clears defaultAtlas and disposes it; other atlases in the list are left alone.
      removeAtlas(default_atlas);
    } // if end
  }

  //
  // Network
  //

  @Override
  public final String describeNetwork() {
    String descriptor = "Network Configuration:";
    if (this.addresses.size() > 0) {
      for (int i = 0; i < addresses.size(); i++) {
        Expiring addr = addresses.get(i);
        // Expiry is divided by one million and shown as Mbit/s; values below 1,000,000 give 0 and
        // the rate is omitted.
        long expiry = addr.getExpiry() / 1000000L;
        descriptor += "\n  Address[" + i + "]: " + addr.getName() + (expiry >= 1
            ? " @ " + (expiry) + "Mbit/s"
            : "");
      } // for end
    } else {
      descriptor += "\n  Address: n/a";
    }
    return descriptor;
  }

  @Override
  public final String getLanguage() {

    // Generate descriptor
    String descriptor = "Machine Configuration:";
    descriptor += "\n  Sensor Types: " + resources.size();
    descriptor += "\n  Plugin Types: " + plugins.size();
    String screen_info;
    descriptor += "\n  Screen Driver:\n    "
        + ((screen_info = getScreenDriverName()) != null ? screen_info : "N/A");
    DisplayBase[] screen_array = getScreens();
    int screen_idx = 0;
    while (screen_idx < screen_array.length) {
      DisplayController description = screen_array[screen_idx];
      screen_idx++;

      // Add extra info to descriptor message
      descriptor += ("\n  Screen " + screen_idx
          + ":\n    Screen Size: " + description.getModeIndex()
          + "x" + description.getCurrentModeIndex()
          + "\n    Window Size: " + description.getWidth()
          + "x" + description.getScreenHeight()
          + "\n    Window Insets: (" + description.getRotation() + ")"
          + "\n    Context Size: " + description.getPixelWidth()
          + "x" + description.getPixelHeight()
          + "\n    Context Insets: (" + description.getBounds() + ")"
          + "\n    Resolution/Density: " + description.getDensity());
    } // while end
    // Extra debug information
    if (getReader().isTest()) { // Only for test builds
      String text;
      if ((text = getRecordingDebugInfo()) != null) {
        descriptor += ("\n" + text);
      } // if end
    } // if end
    // Player targets
    descriptor += "\n  Player (out): " + players.size();
    // Recorders
    descriptor += "\n  Player/Recording: " + recorders.size();
    // Keys
    descriptor += "\n  Key Mappings:"
        + "\n" + ShortcutList.DEFAULT.describeIndented(AppLocale.getDefault(), 4);
    return descriptor;
  }

  @Override
  public final String getEncoding() {

    // Generate descriptor
    String descriptor = "";
    descriptor += "Graphic Configuration:\n";

    //
    // Images
    //
    descriptor += "  Image Allocation:";
    // Platform driver
    String result;
    if ((result = getAtlasInfo()) != null) {
      descriptor += "\n    " + DirectGL.describeStore();
    } else {
      descriptor += "\n    N/A";
    } // else end
    // Atlases
    for (int i = 0; i < getIndex(); i++) {
      AtlasPageSet atlas = getAt(i);
      descriptor += "\n";
      descriptor += "  Atlas \"" + atlas.getName() + "\": "
          + atlas.getPageCount() + " page(s)";
      // Pages
      AtlasPage page;
      for (int j = 0; j < atlas.getPageCount(); j++) {
        page = atlas.getPage(j);
        descriptor += ("\n"
            + "    Page " + (j + 1)
            + " (" + page.getW()
            + "x" + page.getHeight()
            + ", " + page.getType()
            + "): " + page.getImageCount() + " image(s)"
            + ", " + ((page.getUsedArea() * 100)
            / page.getArea()) + "% usage");
      } // for end
    } // for end
    descriptor += "\n";

    // SOUND
    descriptor += "Audible Configuration:";
    descriptor += ("\n  FX Volume: "
        + (SuffixFormat.PERCENT.format(MathUtils.roundToInt(
        (fxVolume.getGroupVolume() * 100.0F)))));
    descriptor += ("\n  FX Volume/FG: "
        + (SuffixFormat.PERCENT.format(MathUtils.roundToInt(
        (fxVolumeFg.getGroupVolume() * 100.0F)))));
    descriptor += ("\n  FX Volume/BG: "
        + (SuffixFormat.PERCENT.format(MathUtils.roundToInt(
        (fxVolumeBg.getGroupVolume() * 100.0F)))));
    return descriptor;
  }

  //
  // Operation
  //
  @Override
  public final String getTitle() {
    // Generate descriptor
    String descriptor = "Control Configuration:";
    descriptor += "\n  Platform:";
    descriptor += "\n    backend = " + this.getPlatformName();
    descriptor += "\n    desktop.exec = " + ((getAppConfig().getLauncherType()));
    // The -Ddirect system property is reported only for the two GETDOWN launcher types.
    descriptor += ((getAppConfig().getLauncherType() == AppConfig.LauncherType.GETDOWN
        || getAppConfig().getLauncherType() == AppConfig.LauncherType.GETDOWN_NT)
        ? " (-Ddirect=" + Boolean.getBoolean("direct") + ")" : "");
    descriptor += "\n    desktop.mode = " + getAppConfig().getDesktopMode();
    descriptor += "\n    memory (now) = " + DataSizeFormat.BINARY.format(getAppConfig().getMemoryUsed());
    descriptor += "\n    memory.max = " + DataSizeFormat.BINARY.format(getAppConfig().getMemoryMax());
    descriptor += "\n    username = " + getAppConfig().getUsername();
    descriptor += "\n    locale = " + getAppConfig().getLocale();
    descriptor += "\n    time (now) = " + (DateFormatter.getInstance().format());
    descriptor += "\n    build = " + getReader().getBuild();
    descriptor += "\n    build.time = " + getReader().getBuildTime().format();
    descriptor += "\n    build.test = " + getReader().isTest();
    descriptor += "\n    app.name = " + getReader().getAppName();
    descriptor += "\n    app.pack = " + getReader().getAppPack();
    descriptor += "\n    app.mode = " + getReader().getAppMode();
    descriptor += "\n    app.path = " + getReader().getAppPath();
    descriptor += "\n    market = " + getReader().getMarket();
    descriptor += "\n    market.mode = " + getReader().getMarketMode();
    // Storage
    descriptor += ("\n    path.local = "
        + getAppConfig().getEnvironment().getPath(StorageFile.StorageType.LOCAL, getReader().getMarket(),
        getReader().getAppName(), getReader().getAppPack()));
    descriptor += ("\n               = "
        + getFile(StorageFile.StorageType.LOCAL, "").getPath());
    descriptor += ("\n    path.asset = "
        + getAppConfig().getEnvironment().getPath(StorageFile.StorageType.ASSET, getReader().getMarket(),
        getReader().getAppName(), getReader().getAppPack()));
    descriptor += ("\n               = "
        + locate("").getPath() + " (CORE)");
    descriptor += ("\n               = "
        + getFile("", false).getPath() + " (MODE)");
    // The special mode path is only listed when a mode exists, since getAssetFile logs an error
    // otherwise.
    if (getReader().getAppMode() != null) {
      descriptor += ("\n               = "
          + getFile("", true).getPath() + " (MODE/special)");
    }
    descriptor += ("\n    path.store.home = "
        + getAppConfig().getEnvironment().getPath(StorageFile.StorageType.STORE_HOME, getReader().getMarket(),
        getReader().getAppName(), getReader().getAppPack()));
    descriptor += ("\n                    = "
        + find("").getPath());
    descriptor += ("\n    path.store.conf = "
        + getAppConfig().getEnvironment().getPath(StorageFile.StorageType.STORE_CONF, getReader().getMarket(),
        getReader().getAppName(), getReader().getAppPack()));
    descriptor += ("\n                    = "
        + peek("").getPath());
    descriptor += ("\n    path.store.base = "
        + getAppConfig().getEnvironment().getPath(StorageFile.StorageType.STORE_BASE, getReader().getMarket(),
        getReader().getAppName(), getReader().getAppPack()));
    descriptor += ("\n                    = "
        + getFile(StorageFile.StorageType.STORE_BASE, "").getPath());
    descriptor += ("\n    path.store.temp = "
        + getAppConfig().getEnvironment().getPath(StorageFile.StorageType.STORE_TEMP, getReader().getMarket(),
        getReader().getAppName(), getReader().getAppPack()));
    descriptor += ("\n                    = "
        + getFile(StorageFile.StorageType.STORE_TEMP, "").getPath());
    // System information
    descriptor += "\n  System Information:";
    descriptor += "\n    identicator = " + getAppConfig().getIdenticator();
    descriptor += ("\n    environment = " + getAppConfig().getEnvironment().getKey()
        + " (" + getAppConfig().getEnvironment() + ")");
    descriptor += ("\n    environment.name = " + (getAppConfig().getEnvironmentName() != null
        ? getAppConfig().getEnvironmentName() : "<unknown>"));
    descriptor += ("\n    environment.code = " + (getAppConfig().getEnvironmentCode() != null
        ? getAppConfig().getEnvironmentCode() : "<unknown>"));
    descriptor += ("\n    environment.arch = " + (getAppConfig().getEnvironmentArch() != null
        ? getAppConfig().getEnvironmentArch() : "<unknown>"));
    descriptor += ("\n    environment.emul = " + (getAppConfig().getEnvironmentEmulator() != null
        ? getAppConfig().getEnvironmentEmulator() : "<unknown>"));
    descriptor += ("\n    distributor.name = " + (getAppConfig().getDistributorName() != null
        ? getAppConfig().getDistributorName() : "<unknown>"));
    descriptor += ("\n    distributor.code = " + (getAppConfig().getDistributorCode() != null
        ? getAppConfig().getDistributorCode() : "<unknown>"));
    descriptor += ("\n    manufacture.name = " + (getAppConfig().getManufacturerName() != null
        ? getAppConfig().getManufacturerName() : "<unknown>"));
    descriptor += ("\n    manufacture.make = " + (getAppConfig().getManufacturerMake() != null
        ? getAppConfig().getManufacturerMake() : "<unknown>"));
    descriptor += ("\n    processor = " + (getAppConfig().getProcessor() != null
        ? getAppConfig().getProcessor() : "n/a"));
    // System - Specific
    descriptor += "\n" + getSystemDetails();
    return descriptor;
  }

  //
  // Lists
  //

  /**
   * Background sound effect group.
   *
   * @return The background {@link AudioGroup}.
   */
  @Override
  public final AudioGroup getFxVolumeBg() {
    return fxVolumeBg;
  }

  public final void addScreen(DisplayBase screen) {
    screens.add(screen);
  }

  public final void removeScreen(DisplayBase screen) {
    screens.remove(screen);
  }

  public final void clearAddresses() {
    addresses.clear();
  }

  public final void clearExtras() {
    extras.clear();
  }

  public final void clearPlayers() {
    players.clear();
  }

  public final void clearPlugins() {
    plugins.clear();
  }

  public final void clearRecorders() {
    recorders.clear();
  }

  public final void clearResources() {
    // Clears under resourceLock, like the add and find methods.
    synchronized (resourceLock) {
      resources.clear();
    } // sync end
  }

  public final DisplayBase[] getScreens() {
    return screens.toArray(new DisplayBase[screens.size()]);
  }

  @Override
  public final StorageFile peek(String name) {
    return getFile(StorageFile.StorageType.STORE_CONF, name);
  }

  @Override
  public final StorageFile locate(String filename) {
    // Core assets live under "core/" in asset storage, independent of the application folder.
    return getFile(StorageFile.StorageType.ASSET, "core/" + filename);
  }

  @Override
  public final boolean isShuttingDown() {
    return shuttingDown;
  }

  @Override
  public final boolean isOpen() {
    // isRecording runs first so the connection is created and non-null before isActive is called;
    // reordering the operands risks a null dereference.
    return isRecording() && connection.isActive();
  }

  @Override
  public final boolean isRecording() {

    // Lazily create the connection listener
    if (connection == null) {
      // Creation is retried on every call while the platform returns null, since the field stays
      // null in that case.
      connection = createConnection();
    } // if end

    // Return running state
    return connection != null ? connection.isPaused() : false;
  }

  @Override
  public final String getRootName() {

    // Generate descriptor (The first part, Service)
    String descriptor = "Service Configuration:";
    descriptor += "\n  Cashiers: " + cashiers.size();
    descriptor += "\n  Gateways: " + gateways.size();
    return descriptor;
  }

  @Override
  public final DisplayBase getDisplay() {
    return screens.size() > 0 ? screens.get(0) : null;
  }

  @Override
  public final Triggered getSelection() {
    return players.size() > 0 ? players.get(0) : null;
  }

  @Override
  public final Keyboard getWriter() {

    // Obtain keyboard by looking at the onscreen one
    List<Typed> key_list;
    //
    synchronized (resourceLock) {
      key_list = resources.get(Keyboard.TYPE);
      if (key_list != null) {
        for (int i = 0; i < key_list.size(); i++) {
          Keyboard result = (Keyboard) key_list.get(i);
          // Mirror of getActiveView: returns the first onscreen keyboard in registration order.
          if (result.isOnscreen()) return result;
        } // for end
      } else return null;
    } // sync end
    return null;
  }

  @Override
  public final BuildConfig getReader() {
    return appInfo;
  }

  @Override
  public final TouchSource getTouch() {
    return (TouchSource) findResource(TouchSource.TYPE);
  }

  @Override
  public final Identicator getError() {
    // Built from the app configuration on first use and cached afterwards.
    return pathConfig != null ? pathConfig : (pathConfig = Identicator.fromSettings(getAppConfig()));
  }

  @Override
  public final Mouse getMouse() {
    return (Mouse) findResource(Mouse.TYPE);
  }

  @Override
  public final void addWorker(Worker task) {
    addWorker(task, Worker.Priority.STD);
  }

  @Override
  public final int getIndex() {
    return atlases.size();
  }

  @Override
  public final AtlasPageSet getRange(String appId, int parallel, int sprite_size) {
    return createAtlasWithFlags(appId, parallel, sprite_size, true, true, true);
  }

  @Override
  public final AtlasPageSet createAtlasWithFlags(String appId, int parallel, int sprite_size,
      boolean vector, boolean is_binary, boolean nearest) {

    // Create new atlas instance and keep it in the atlas list
    AtlasPageSet retval = buildAtlas(appId, parallel, sprite_size, vector, is_binary, nearest);
    // Every created atlas is tracked so the graphic report can list it and removeAtlas can drop
    // it.
    atlases.add(retval);
    // Return instance
    return retval;
  }

  @Override
  public final void removeAtlas(AtlasPageSet atlas) {
    atlases.remove(atlas);
    // Clears the default reference so the next getDefaultAtlas call builds a fresh atlas instead
    // of returning a disposed one.
    if (atlas == defaultAtlas) {
      defaultAtlas = null;
    } // if end
    // Disposal happens after the atlas has left the list and the default slot, so nothing
    // reachable here still refers to it.
    disposeAtlas(atlas);
  }

  @Override
  public final AtlasPageSet getAt(int atlas_idx) {
    return atlases.get(atlas_idx);
  }

  @Override
  public final void addAction(Action mdst) {
    if (isRecording()) {
      // Listeners are only handed to the connection when it exists and reports running; otherwise
      // the call does nothing.
      connection.onOpen(mdst);
    } // if end
  }

  @Override
  public final void removeAction(Action mdst) {
    if (isRecording()) {
      connection.onClose(mdst);
    } // if end
  }

  public final void addCashier(ExchangeStore sound) {
    cashiers.add(sound);
  }

  public final void addGateway(BaseEntitlement key) {
    gateways.add(key);
  }

  public final void addAddress(Expiring address) {
    addresses.add(address);
  }

  @Override
  public final ChatContext getChatContext() {
    return audioConfig;
  }

  public final void setAudioConfig(ChatContext audioConfig) {
    this.audioConfig = audioConfig;
  }

  public final void addResource(Typed resource) {

    // Check if list needs to be initialized
    List<Typed> resource_list;
    //
    synchronized (resourceLock) {
      // Lists are created lazily per type under the lock, so concurrent adds of a new type never
      // create two lists and lose one.
      resource_list = resources.get(resource.getType());
      if (resource_list == null) {
        resource_list = new ArrayList<>(8);
        resources.put(resource.getType(), resource_list);
      } // if end
      resource_list.add(resource);
    } // sync end
  }

  public final Typed findResource(Typed.TypeName motion) {
    synchronized (resourceLock) {
      // The lock is reentrant, so holding it here while findResourceAt takes it again does not
      // block.
      return findResourceAt(motion, 0);
    } // sync end
  }

  /**
   * @param type The resource type.
   * @param index Index among the resources of that type.
   * @return The resource, or null.
   */
  public final Typed findResourceAt(Typed.TypeName type, int index) {

    // Get resource list
    List<Typed> result;
    //
    synchronized (resourceLock) {
      result = resources.get(type);
      if (result != null) {
        for (int i = 0; i < result.size(); i++) {
          // Counts down index across the list, so the loop returns the element at position index;
          // an index past the end, or negative, yields null.
          if (index == 0) {
            return result.get(i);
          } else index--;
        } // for end
      } else return null;
    } // sync end
    return null;
  }

  public final void setState(Triggered player) {
    players.add(player);
  }

  public final void addPlugin(app.feature.base.Typed plugin) {
    synchronized (pluginLock) {

      // Check if list needs to be initialized
      List<app.feature.base.Typed> plugin_list = plugins.get(plugin.getType());
      // Lazily creates the per-type plugin list under pluginLock, as addResource does for
      // resources.
      if (plugin_list == null) {
        plugin_list = new ArrayList<>(8);
        plugins.put(plugin.getType(), plugin_list);
      } // if end
      plugin_list.add(plugin);
    } // sync end
  }

  @Override
  public final app.feature.base.Typed getTyped(app.feature.base.Typed.TypeInfo plugin_class) {
    synchronized (pluginLock) {
      return findPluginAt(plugin_class, 0);
    } // sync end
  }

  /**
   * @param plugin_class The plugin type.
   * @param index Index among the plugins of that type.
   * @return The plugin, or null.
   */
  public final app.feature.base.Typed findPluginAt(app.feature.base.Typed.TypeInfo plugin_class, int index) {

    // Get plugin list
    List<app.feature.base.Typed> result;
    //
    synchronized (pluginLock) {
      result = plugins.get(plugin_class);
      if (result != null) {
        for (int i = 0; i < result.size(); i++) {
          // Same countdown as findResourceAt; out-of-range or negative indexes yield null.
          if (index == 0) {
            return result.get(i);
          } else index--;
        } // for end
      } else return null;
    } // sync end
    return null;
  }

  @Override
  public final void rename(String name) {
    // Goes to the chat context only when one is set and dismissed; in every other case the name is
    // logged as a line.
    if ((getChatContext() != null) && getChatContext().isDismissed()) {
      getChatContext().setTitleText(name);
    } else logLine(name);
  }

  @Override
  public final StorageFile getFile(String name, boolean lang) {

    // Obtain application folder (without the
    // trailing "/", we prepare it accordingly if needed.)
    String app_folder = getAppFolder();

    // Obtain application mode
    String mode = getReader().getAppMode();

    // Requesting the special folder without
    // having a mode defined is an error.
    if (lang && (mode == null)) {
      // Only logs; execution continues and falls through to the plain folder below rather than
      // failing.
      Logs.error("Internal Error.", new GeneralError("\"special\" "
          + "cannot be true if no mode is set (a.k.a. mode is null) for \"" + name + "\"."));
    } // if end

    // Handle the special case, if we are in one.
    if (lang && (mode != null)) {
      // With a mode set, special assets come from a sibling folder named after the mode, e.g.
      // folder "game" and mode "hd" give "game_hd/name".
      return getFile(StorageFile.StorageType.ASSET, app_folder + "_" + mode + "/" + name);
    } else {
      return getFile(StorageFile.StorageType.ASSET, app_folder + "/" + name);
    } // else end
  }

  @Override
  public final StorageFile find(String name) {
    return getFile(StorageFile.StorageType.STORE_HOME, name);
  }

  @Override
  public final StorageFile findAll(String name) {
    // A null storage type is passed through as is; what it resolves to is left to getFile.
    return getFile(null, name);
  }

  @Override
  public final StorageFile resolve(String name) {

    // If prefix is null, stub it with a "/"
    // => "/"
    if (name == null) {
      // A null name becomes "/", so the temporary file name is the Uid followed by a slash.
      name = String.valueOf('/');
    } else // If prefix is empty, stub it with an empty string (!)
      // => ""
      if (name.length() == 0) {
        name = "";
      } else // Ensure prefix starts with "."
        if (name.charAt(0) != '.') {
          // Names are forced to start with "." so the Uid prefix and the name read as base and
          // extension, e.g. "log" becomes "<uid>.log".
          name = "." + name;
        } // if end
    // We prefix a temporary ID to avoid bad filenames
    Octet octet = Uid.defaultByte;
    // The node part of the Uid is derived from this instance's hash code, so names generated by
    // different instances differ in that part.
    NodeId node_id = NodeId.normalize(this.hashCode());
    return getFile(StorageFile.StorageType.STORE_TEMP, Uid.of(octet, node_id) + name);
  }

  /**
   * Creates the storage directories and deletes expired temporary files.
   *
   * @param expiry Age after which temporary files are deleted.
   */
  public final void cleanupTemporaryFiles(long expiry) {

    // Base storage
    if (isAvailable(StorageFile.StorageType.STORE_BASE) && isWritable(StorageFile.StorageType.STORE_BASE)) {

      // Generate missing directories
      FileItem store_base = getFile(StorageFile.StorageType.STORE_BASE, "");
      try {
        store_base.create();
      } catch (Exception ex) {
        Logs.debug("Error creating directories "
            + "for \"" + store_base + "\".", ex);
      } // catch end
    } // if end

    // Configuration
    if (isAvailable(StorageFile.StorageType.STORE_CONF) && isWritable(StorageFile.StorageType.STORE_CONF)) {

      // Generate missing directories
      FileItem store_conf = getFile(StorageFile.StorageType.STORE_CONF, "");
      try {
        store_conf.create();
      } catch (Exception ex) {
        Logs.debug("Error creating directories "
            + "for \"" + store_conf + "\".", ex);
      } // catch end
    } // if end

    // Delete expired items (temporary storage)
    if (isAvailable(StorageFile.StorageType.STORE_TEMP) && isWritable(StorageFile.StorageType.STORE_TEMP)) {

      // Generate missing directories
      FileItem store_temp = getFile(StorageFile.StorageType.STORE_TEMP, "");
      try {
        store_temp.create();
      } catch (Exception ex) {
        Logs.debug("Error creating directories "
            + "for \"" + store_temp + "\".", ex);
      } // catch end

      // Request a list of all temporary files
      long now = getCurrentTime();
      // A negative or very large expiry shifts the threshold past now or far back; a zero expiry
      // deletes everything stamped before the current time.
      long expire_threshold = (now - expiry);
      StorageFile all_files = getFile(StorageFile.StorageType.STORE_TEMP, "");
      // Starts as an empty array so that a failed listing skips the loop and reports 0/0 instead
      // of hitting a null.
      StorageFile[] all_files_arry = new StorageFile[0];
      //
      try {
        all_files_arry = all_files.list();
      } catch (Exception ex) {
        Logs.debug("Error obtaining files list.", ex);
      } // catch end

      // Iterate over temporary files
      int invalid_counter = 0;
      String file_str;
      Uid file_uuid;
      //
      for (int i = 0; i < all_files_arry.length; i++) {

        // Parse UID from the start of the file name
        file_str = all_files_arry[i].getName();
        file_uuid = null;
        //
        try {
          // The first 36 characters must parse as a Uid, matching the prefix that resolve() puts
          // on every temporary name; a shorter name makes substring throw, so the file is treated
          // as unparseable and deleted.
          file_uuid = new Uid(file_str.substring(0, 36));
        } catch (Exception ex) {
          Logs.debug("Error parsing "
              + "\"" + all_files_arry[i].getPath() + "\" (invalid format?). "
              + "We delete right away.", ex);
        } // catch end

        // Delete file if the UID is invalid or older than the
        // threshold
        if ((file_uuid == null) || (file_uuid.getTimestamp() < expire_threshold)) {
          try {
            all_files_arry[i].delete();
          } catch (Exception ex) {

            // Report cannot delete path
            Logs.debug("Error deleting "
                + "\"" + all_files_arry[i].getPath() + "\"." + "", ex);
          } // catch end
          // Counts every file that was selected for deletion, including those whose delete call
          // threw, so the logged figure is attempts rather than confirmed removals.
          invalid_counter++;
        } // if end
      } // for end

      // Report
      Logs.debug("Temporary files and directories deleted: "
          + invalid_counter + "/" + all_files_arry.length);
    } // if end
  }
}
