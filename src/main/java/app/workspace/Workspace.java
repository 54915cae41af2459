package app.workspace;

import app.distribution.Content;
import app.audio2.AudioGroup;
import app.distribution.Identicator;
import app.distribution.AppConfig;
import app.distribution.BuildConfig;
import app.distribution.Platform;
import app.feature.base.Typed;
import app.feature.trigger.Triggered;
import app.graphics.texture.Texture;
import app.graphics.texture.TextureBatch;
import app.image.Bitmap;
import app.input.Keyboard;
import app.input.Mouse;
import app.input.TouchSource;
import app.logging.Logger;
import app.noise.RandomSource;
import app.render.task.Action;
import app.render.task.Callback;
import app.render.task.Worker;
import app.shop.model.ExchangeStore;
import app.storage.DataSource;
import app.storage.StorageFile;
import gfx.atlas.pages.AtlasPageSet;
import app.net.http.TextConnection;

/**
 * Central access point for storage, input, audio, rendering resources and background tasks.
 */
public interface Workspace {
    public double getScale();

    boolean isReadOnly();

    /** Same as isReadOnly: true on the native platforms (desktop, Android), where the menu offers Quit. */
    default boolean isLoggedIn() {
        return isReadOnly();
    }
    void refresh();
    void reload();
    boolean isDirty();
    long getModifiedTime();
    void setString(String text);
    void close();
    gfx.atlas.pages.AtlasPageSet getDefaultAtlas();

    /** Same as getDefaultAtlas. */
    default AtlasPageSet getDefaultPageSet() {
        return getDefaultAtlas();
    }

    AppConfig getAppConfig();

    /** The game record BootFinish hands over; a workspace keeps none yet, so this does nothing. */
    default void setGame(Object game) {
    }

    /** The one app session this workspace keeps (see AppSession). */
    AppSession getSession();

    /** @return true for a debug build */
    default boolean isDebug() {
        return getAppConfig().isDebug();
    }

    /** Same as isDebug. */
    default boolean isDebugBuild() {
        return isDebug();
    }

    /** Same as isDebug. */
    default boolean isDebugEnabled() {
        return isDebug();
    }

    /** Same as isDebug. */
    default boolean isDebugMode() {
        return isDebug();
    }

    /** Same as isDebug: debug builds log verbosely. */
    default boolean isDebugLogging() {
        return isDebug();
    }

    /** Same as isDebugLogging. */
    default boolean isVerbose() {
        return isDebugLogging();
    }

    /** Same as isDebugLogging. */
    default boolean isLogging() {
        return isDebugLogging();
    }

    default boolean isSecure() {
        return getAppConfig().isSecure();
    }

    /** The platform of the app config, as the facade's AppContext.input.platform() reads it. */
    default Platform getPlatform() {
        AppConfig cfg = getAppConfig();
        return cfg != null ? cfg.getPlatform() : Platform.UNKNOWN;
    }

    /** The device type of getPlatform. */
    default app.distribution.DeviceType getDeviceType() {
        return getPlatform().getDeviceType();
    }

    /** True on a mobile device. */
    default boolean isPhone() {
        return getDeviceType() == app.distribution.DeviceType.MOBILE;
    }

    /** Same as getAppConfig. */
    default AppConfig getConfig() {
        return getAppConfig();
    }

    /** True when reports list their entries on one line; by default one entry a line. */
    default boolean isSingleLine() {
        return false;
    }

    /**
     * The game's settings, as App.getInstance().getSettings() gives them; until the launcher has
     * loaded them (the locale is first resolved while logging starts), the settings' defaults.
     */
    default app.map.download.ViewSettings getSettings() {
        app.game.context.GameContext game = app.App.getInstance();
        return game != null && game.getSettings() != null ? game.getSettings() : new app.game.config.GameSettings();
    }

    /** Same as getAppConfig: the device's details. */
    default AppConfig getInfo() {
        return getAppConfig();
    }
    /** Same as AppContext.features(), for callers that hold the workspace (ModdingMenu). */
    default app.nav.AppContext.WorldStore features() {
        return app.nav.AppContext.features();
    }
    void saveAll();
    void flushAll();
    void dispose();

    /** Asks the platform to end the program. */
    void exitProgram();

    /** Same as exitProgram. */
    default void exit() {
        exitProgram();
    }

    /** Same as exitProgram: the Quit item of the main menu. */
    default void flush() {
        exitProgram();
    }

    /**
     * Resolves a path within the given storage type's area.
     */
    app.storage.StorageFile getFile(app.storage.StorageFile.StorageType storageType, String path);

    /** Same as getFile of the storage type. */
    default app.storage.StorageFile storageFor(app.storage.StorageFile.StorageType storageType, String path) {
        return getFile(storageType, path);
    }
    String describeStorage();

    String describeNetwork();

    void addAction(Action action);
    void addWorker(Worker worker);

    /** Same as addWorker. */
    default void execute(Worker worker) {
        addWorker(worker);
    }

    /** Same as enqueue: the worker runs on the render loop (a stream's reads, so their replies reach the screens there). */
    default void schedule(Worker worker) {
        enqueue(worker);
    }

    /** Same as addWorker with a priority. */
    default void schedule(Worker worker, Worker.Priority priority) {
        addWorker(worker, priority);
    }

    /** Same as enqueue: the worker runs on the render loop. */
    default void submit(Worker worker) {
        enqueue(worker);
    }

    /** Same as addWorker with a priority. */
    default void submit(Worker worker, Worker.Priority priority) {
        addWorker(worker, priority);
    }

    /** Same as addWorker. */
    default void register(Worker worker) {
        addWorker(worker);
    }

    /** Same as addWorker with a priority. */
    default void execute(Worker worker, Worker.Priority priority) {
        addWorker(worker, priority);
    }

    /** Same as addWorker. */
    default void run(Worker worker) {
        addWorker(worker);
    }

    /** Same as addWorker. */
    default void scheduleDelayed(Worker worker) {
        addWorker(worker);
    }

    /** Same as enqueue: the worker runs on the render loop. */
    default void postFrame(Worker worker) {
        enqueue(worker);
    }
    /**
     * Registers background work at an explicit priority; the one-argument overload leaves the
     * priority choice to the implementation.
     */
    void addWorker(Worker worker, Worker.Priority priority);
    void cancel(Worker worker);
    void removeAction(Action action);

    /**
     * Loading is asynchronous; the result or failure arrives through the callback.
     */
    void loadBitmap(Callback<Bitmap> callback, DataSource src);
    /**
     * flip and the page set are passed through to texture creation.
     */
    void loadTexture(Callback<Texture> callback, DataSource src, Texture.TextureFilter filter, AtlasPageSet res, boolean flip);
    void loadMusic(Callback<audio.music.background.Music2> callback, DataSource src, Triggered svc);
    void loadSound(Callback<app.audio.sound.Sound2> callback, DataSource src, Triggered svc);
    String getRootPath();

    void setProxy(net.elrara.Proxy2 proxy);
    void rename(String path);
    int getIndex();
    void setIcons(app.image.Bitmap tile1, app.image.Bitmap tile2, app.image.Bitmap tile3, app.image.Bitmap tile4);
    long getSize();

    boolean isBusy();
    void scheduleNotification(String name, String path, int width, int height);

    app.logging.Logger getCursor();
    AtlasPageSet peekDefaultAtlas();
    AtlasPageSet getRange(String path, int width, int height);
    AtlasPageSet createAtlasWithFlags(String name, int region, int width, boolean readOnly, boolean resizable, boolean hidden);
    void removeAtlas(AtlasPageSet pages2);
    void seek(long position);

    /** Same as seek: the calling thread waits the given milliseconds. */
    default void sleep(long millis) {
        seek(millis);
    }
    long getTimestamp();

    /** Same as getTimestamp: the wall-clock time in milliseconds. */
    default long currentTimeMillis() {
        return getTimestamp();
    }
    /** Same as getTimestamp. */
    default long currentTime() {
        return getTimestamp();
    }
    /** Same as getTimestamp. */
    default long timeMillis() {
        return getTimestamp();
    }
    /** Same as getTimestamp. */
    default long getTimeMillis() {
        return getTimestamp();
    }
    /** Same as getTimestamp. */
    default long nowMillis() {
        return getTimestamp();
    }
    /** Same as getTimestamp. */
    default long now() {
        return getTimestamp();
    }
    /** Same as getTimestamp: when a server's downtime starts (PingStatusCallback). */
    default long downTime() {
        return getTimestamp();
    }
    /** Same as getTimestamp. */
    default long getTime() {
        return getTimestamp();
    }
    /** Same as getTimestamp. */
    default long getCurrentTime() {
        return getTimestamp();
    }
    /** The elapsed time since start in milliseconds, from getModifiedTime (microseconds). */
    default long monotonicMillis() {
        return getModifiedTime() / 1000;
    }
    /** Same as monotonicMillis. */
    default long elapsedTime() {
        return monotonicMillis();
    }
    /** Same as monotonicMillis. */
    default long elapsedMillis() {
        return monotonicMillis();
    }
    /** Same as monotonicMillis. */
    default long uptimeMillis() {
        return monotonicMillis();
    }
    /** Same as getTimestamp: the local clock. */
    default long localTime() {
        return getTimestamp();
    }
    /** The local estimate of the server's time, from the synced clock. */
    default long serverTime() {
        return app.clock.sync.TimeKeeper.now();
    }
    /** Same as monotonicMillis. */
    default long getElapsedMillis() {
        return monotonicMillis();
    }
    /** The elapsed time since start in nanoseconds, at the precision of getModifiedTime. */
    default long monotonicNanos() {
        return getModifiedTime() * 1000;
    }
    TouchSource getTouch();
    Mouse getMouse();
    AudioGroup getFxVolume();
    AudioGroup getFxVolumeFg();
    Typed getTyped(Typed.TypeInfo info);

    /** The plugin registered under the given type, as the screens look it up. */
    default Typed lookup(Typed.TypeInfo info) {
        return getTyped(info);
    }

    String getRootName();
    String getTitle();

    /** Same as getTitle: the description of the platform and the build. */
    default String describe() {
        return getTitle();
    }

    void focus();

    boolean isOpen();

    /** The number of frames rendered so far. */
    int getFrameCount();

    /** Same as getFrameCount. */
    default int getFrame() {
        return getFrameCount();
    }

    /**
     * True when the workspace runs its workers on threads of their own (a worker pool), so loads
     * go on while the render thread draws; a workspace without one runs everything on one thread.
     */
    default boolean isOnOtherThread() {
        return false;
    }

    /** True once the app has begun to dispose: loads no longer hand their results on. */
    boolean isShuttingDown();

    /** True while the host has paused the app (it runs in the background); only a host that pauses says so. */
    default boolean isPaused() {
        return false;
    }
    void remove(String name);

    /** Same as remove: the platform opens the address in the browser. */
    default void openUrl(String url) {
        remove(url);
    }

    /** Same as setString: the platform opens the mail address in the mail program. */
    default void openMail(String address) {
        setString(address);
    }

    /** Same as openMail. */
    default void openMailto(String address) {
        openMail(address);
    }
    void move(String path);
    Content getClipboard();

    String getLanguage();

    /** Makes the locale the app's default; null resolves it again from the settings and the user. */
    default void setLocale(app.locale.AppLocale locale) {
        app.locale.AppLocale.setDefault(locale);
    }
    app.review.flow.ChatContext getChatContext();

    /** Same as getChatContext. */
    default app.review.flow.ChatContext chat() {
        return getChatContext();
    }
    app.shop.model.ExchangeStore[] getEditors();
    app.feature.trigger.Triggered getSelection();
    String getEncoding();

    Keyboard getKeyboard();
    Keyboard getWriter();
    Keyboard getActiveView();

    /** Same as getWriter: the on-screen keyboard. */
    default Keyboard getOnscreenKeyboard() {
        return getWriter();
    }

    /** Same as getActiveView: the first keyboard that is not on-screen. */
    default Keyboard getSystemKeyboard() {
        return getActiveView();
    }
    Bitmap wrap(byte[] data);
    app.feature.capture.DisplayBase getDisplay();
    void clearSelection();
    boolean isHidden();

    /** Same as isHidden: true on the thread that runs the lifecycle (the render thread). */
    default boolean isRenderThread() {
        return isHidden();
    }

    /** Queues the worker for the render loop. */
    void enqueue(Worker worker);

    /** Same as enqueue. */
    default void post(Worker worker) {
        enqueue(worker);
    }
    boolean isRecording();
    AudioGroup getFxVolumeBg();
    Identicator getError();
    BuildConfig getReader();

    /** Same as getReader. */
    default BuildConfig buildConfig() {
        return getReader();
    }

    /** The market and its sale mode, from the build config. */
    default app.distribution.MarketSettings getMarketSettings() {
        return new app.distribution.MarketSettings(getReader());
    }

    TextureBatch createBatch(int width, int height, Texture.TextureFilter filter);

    /**
     * Check this before getFile or the space queries for a storage type that may be absent.
     */
    boolean isAvailable(app.storage.StorageFile.StorageType storageType);
    /**
     * Whether this app lifts the one-account-per-device rule (AuthCallback marks a non-root login
     * as refreshing otherwise, and LoginDialog then refuses a second registration). Nothing grants
     * it, so false: the rule holds.
     */
    default boolean isAvailable() {
        return false;
    }
    boolean isWritable(app.storage.StorageFile.StorageType storageType);
    /**
     * trackModifications controls whether changes to the returned file are watched.
     */
    StorageFile getFile(String path, boolean trackModifications);
    /** Same as getFile(path, false): one of the app's own files. */
    default StorageFile resource(String path) {
        return getFile(path, false);
    }
    /**
     * Free and total space are reported per storage type, in bytes as long values.
     */
    long getFreeSpace(app.storage.StorageFile.StorageType storageType);
    long getTotalSpace(app.storage.StorageFile.StorageType storageType);
    TextConnection lookup(String path);
    RandomSource getRandom();

    Texture createTexture(Bitmap tex, Texture.TextureFilter filter, AtlasPageSet textures, boolean flip);
    Texture decodeTexture(byte[] data, Texture.TextureFilter filter, AtlasPageSet textures, boolean flip);
    /**
     * The action runs when the given storage area changes.
     */
    void requestStorage(app.storage.StorageFile.StorageType storageType, Action onChange);
    /** Same as requestStorage. */
    default void requestAccess(app.storage.StorageFile.StorageType storageType, Action onChange) {
        requestStorage(storageType, onChange);
    }
    StorageFile resolve(String gcFilePath);

    StorageFile find(String path);
    StorageFile findAll(String path);
    StorageFile peek(String path);
    StorageFile locate(String string);
    AtlasPageSet getAt(int type);

    /** Same as getChatContext: the signed-in user's chat. */
    default app.review.flow.ChatContext getChat() {
        return getChatContext();
    }

    /** A render target of the given size with the default filter, as createBatch makes it. */
    default TextureBatch createFrameBuffer(int width, int height) {
        return createBatch(width, height, Texture.DEFAULT_FILTER);
    }

    /** Same as getAppConfig: the screen's size class. */
    default AppConfig getScreen() {
        return getAppConfig();
    }

    /** Same as getAppConfig: the device's settings (its speed class). */
    default AppConfig settings() {
        return getAppConfig();
    }

    /** True when the app config says the app runs without network. */
    default boolean isOffline() {
        return getAppConfig().isOffline();
    }

    /** True on a phone, whose network is taken to be slow. */
    default boolean isSlowNetwork() {
        return isPhone();
    }

    /** Same as remove: the platform opens the web address in the browser. */
    default void open(String url) {
        remove(url);
    }
}
