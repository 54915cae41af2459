/*
 * A libGDX ApplicationListener that connects the engine to libGDX; subclasses fill in the platform
 * details through its abstract methods. create builds the engine config, the task queue, GL, the
 * display and the input chain, then starts the lifecycle runner. Each render runs the task queue,
 * starts at most one queued asset load, advances the lifecycle and draws a frame. Asset requests
 * wait in seven parallel lists guarded by loadLock: enqueueLoad appends to the back and
 * loadNextAsset takes from the front. After any throwable in render, handleCrash switches every
 * later frame to drawing a crash panel.
 */
package app.platform;

import app.backend.gdx.ClipboardProvider;
import app.backend.gdx.DeviceVibrator;
import app.backend.gdx.GdxGl20Wrapper;
import app.backend.gdx.GdxLogger;
import app.backend.gdx.LibgdxDisplay;
import app.backend.gdx.NoopHandler;
import app.backend.gdx.PathNode;
import app.backend.gdx.UserProfile;
import app.backend.gdx.WebFile;
import app.crash.CrashReporter;
import app.crash.ProxyConfig;
import app.crash.SecureRandomGenerator;
import app.distribution.AppConfig;
import app.distribution.Content;
import app.distribution.DeviceType;
import app.distribution.MutableContent;
import app.distribution.Platform;
import app.feature.capture.Insets;
import app.feature.trigger.Triggered;
import app.font.shader.DirectGL;
import app.font.shader.GLTextureAtlas;
import app.font.shader.Tile;
import app.format.number.DataSizeFormat;
import app.geometry.grid.IntSize;
import app.graphics.texture.ReadableTexture;
import app.graphics.texture.Texture;
import app.graphics.texture.Texture.TextureFilter;
import app.graphics.texture.TextureBatch;
import app.graphics.texture.TextureRenderer;
import app.hotkey.actions.KeyCode;
import app.image.Bitmap;
import app.input.Disposable;
import app.input.Keyboard;
import app.io.buffer.ChunkedSource;
import app.io.buffer.CloseAwareSource;
import app.layout.scale.Scaler;
import app.loader2.Loader2;
import app.locale.AppLocale;
import app.logging.Logger;
import app.logging.Logs;
import app.nav.AppContext;
import app.nav.LifecycleRunner;
import app.net.http.TextConnection;
import app.noise.RandomSource;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.render.buffer.PixelBuffers;
import app.render.task.Action;
import app.render.task.Callback;
import app.render.task.TaskQueue;
import app.render.task.Worker;
import app.storage.DataSource;
import app.storage.StorageFile.StorageType;
import app.ui.layouts.LayoutFactory;
import app.view.container.ContainerView;
import app.audio.sound.Sound2;
import audio.music.background.Music2;
import gfx.atlas.pages.AtlasPageSet;
import net.elrara.Proxy2;
import app.platform.stub.ConfiguredSystemReport;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import static app.hotkey.actions.KeyCode.*;

/**
 * Application implementation for LibGDX based clients.
 */
public abstract class PlatformApplication extends ConfiguredSystemReport implements ApplicationListener {

    /**
     * Launch settings passed to the super constructor and kept in config. initEngine reads
     * androidId, execMode and desktopMode from it, create hands scaler to the display, and
     * getSystemDetails prints scaler.
     */
    public static class LaunchConfig extends Builder {

        // The device's id (the platform's start sets it), which the engine config gives as its app id.
        public String androidId;

        /**
         * Passed unchanged to the LibgdxDisplay in create; StringBuilder prints a null scaler as
         * "null" in getSystemDetails.
         */
        public Scaler scaler = null;

    }

    /**
     * Loads taken off the queue by loadNextAsset and not yet released, guarded by loadLock. render
     * starts a new load only while this is below 8 on desktop devices and below 2 elsewhere, so
     * every finished load must call releasePendingLoad or the queue stops draining once the limit
     * is reached.
     */
    public int pendingLoads = 0;

    public final LaunchConfig config;

    /**
     * Receives create, start, update, pause and dispose in step with the libGDX callbacks of this
     * class.
     */
    public LifecycleRunner lifecycle;

    /**
     * Logger made in create, registered as the global Logs instance there, and returned by
     * getCursor.
     */
    public Logger DownloadTask;

    /**
     * Display registered as a screen in create, then removed and set to null in dispose; resize
     * skips it while it is null.
     */
    public LibgdxDisplay gameLoop;

    /**
     * Set by initEngine and cleared in dispose, so getAppConfig returns null before create and
     * after dispose.
     */
    public AppConfig engine;
    /**
     * Chosen in create by whether libGDX offers a clipboard; set to null in dispose.
     */
    public Content clipboard;

    /**
     * Sum of libGDX raw frame deltas, in seconds, since create set it to 0; every call to onFrame
     * receives it.
     */
    public double elapsedTime;

    /**
     * getMillis value at which render next logs stats. The first report comes 30 seconds after
     * create and later ones 60 seconds apart.
     */
    public long nextReportTime;

    /**
     * Set by the first render. Until then resume returns early and neither restarts nor starts the
     * lifecycle, which create has already started.
     */
    public boolean rendered = false;

    /**
     * Counts render calls. It is changed and read only under TaxController, so getFrameCount
     * returns a current value from any thread.
     */
    public int frameCount = 0;
    /**
     * Lock object for frameCount alone.
     */
    public final Object TaxController = new Object();

    /**
     * Set to true by handleCrash and never reset by any method of this class. While it is true,
     * render skips the task queue, asset loads and lifecycle.update and draws crashReport instead.
     */
    public boolean WallService = false;

    /**
     * Panel filled by handleCrash with the crash dialog; render gives it to the display while
     * WallService is set.
     */
    public ContainerView crashReport = null;

    /**
     * Created by initEngine, updated each frame, and cleared in dispose. enqueue delegates to it,
     * so enqueue before create throws NullPointerException.
     */
    public TaskQueue taskScheduler;

    /**
     * Read and written through isMouseInput and setMouseInput. create sets it to true only when
     * usesTouchInput is true on Android or iOS.
     */
    public boolean TroopsRecord;

    /**
     * Set through setInsets; while it is null, getMapLayer uses getDefaultMapLayer.
     */
    public Insets MapLayer = null;

    /**
     * Guards pendingLoads and the seven load lists, so enqueueLoad on any thread and loadNextAsset
     * on the render thread see whole requests.
     */
    public final Object loadLock = new Object();

    /**
     * The seven lists hold one queue by index. Entry i of each list belongs to request i, so their
     * lengths must always match. The value 64 is only the initial capacity.
     */
    public final List<Callback<Object>> loadCallbacks = new ArrayList<>(64);

    /**
     * Kind of each queued request; it picks the audio path or the image path in loadNextAsset.
     */
    public final List<CallbackType> loadCallbackTypes = new ArrayList<>(64);

    /**
     * Data source of each queued request; loadNextAsset logs it and then opens or delivers it.
     */
    public final List<DataSource> DialogHelper = new ArrayList<>(64);

    /**
     * Texture filter of each request; null for sound, music and bitmap loads.
     */
    public final List<TextureFilter> loadFilters = new ArrayList<>(64);

    /**
     * Buffered flag of each request; false for sound, music and bitmap loads.
     */
    public final List<Boolean> CityScreen = new ArrayList<>(64);

    /**
     * Target atlas of each request, already cast by enqueueLoad; null for sound, music and bitmap
     * loads.
     */
    public final List<GLTextureAtlas> loadImages = new ArrayList<>(64);

    /**
     * Triggered object of each sound or music request; null for bitmap and texture loads.
     */
    public final List<Triggered> loadLoaders = new ArrayList<>(64);

    /**
     * Only stores the config and runner here; engine, GL, display and input stay unset until
     * libGDX calls create.
     */
    public PlatformApplication(LaunchConfig config, LifecycleRunner runner) {
        super(config);
        this.config = config;
        lifecycle = runner;
    }

    /**
     * These static helpers forward to the instance members for callers that hold only a reference;
     * each setter returns the value it stored.
     */
    public static boolean isMouseInput(PlatformApplication app) {
        return app.TroopsRecord;
    }

    public static Insets getInsets(PlatformApplication app) {
        return app.MapLayer;
    }

    public static void releasePendingLoad(PlatformApplication app) {
        app.releasePendingLoad();
    }

    public static boolean setMouseInput(PlatformApplication app, boolean value) {
        app.TroopsRecord = value;
        return value;
    }

    public static void handleCrash(PlatformApplication app, Throwable t) {
        app.handleCrash(t);
    }

    /**
     * Static form of dispatchKey; it returns true only when the key maps to a KeyCode.
     */
    public static boolean dispatchKey(PlatformApplication app, Keyboard.AbstractKeyboard keyboard, int key, boolean down) {
        return app.dispatchKey(keyboard, key, down);
    }

    public static Insets setInsets(PlatformApplication app, Insets insets) {
        app.MapLayer = insets;
        return insets;
    }

    /**
     * Never returns null as long as getDefaultMapLayer does not; the default is Insets.ZERO.
     */
    public final Insets getMapLayer() {
        return (MapLayer == null) ? getDefaultMapLayer() : MapLayer;
    }

    public Insets getDefaultMapLayer() {
        return Insets.ZERO;
    }

    /**
     * getMillis multiplied by 1000 in long arithmetic; for example, 1500 gives 1500000.
     */
    @Override
    public final long getModifiedTime() {
        return 1000 * getMillis();
    }

    /**
     * Fills the UserProfile from the subclass getters and the launch config, then makes a new task
     * queue. A second call, as on a restart, drops the old queue together with any workers still
     * in it.
     */
    public final void initEngine() {
        engine = new UserProfile(
                getRootPath(),
                getLocale(),
                getLaunchConfig().androidId,
                platformType(),
                getSessionLabel(),
                getLocaleName(),
                getUserName(),
                getDeviceModel(),
                getDataDir(),
                getCacheDir(),
                getProxyHost(),
                getProxyPort(),
                getLaunchConfig().execMode,
                getLaunchConfig().desktopMode,
                getMaxMemory());

        taskScheduler = new TaskQueue();
    }

    /**
     * Starts the oldest queued request. render calls it only when loadCallbacks is not empty,
     * because remove(0) on an empty list throws IndexOutOfBoundsException. pendingLoads rises
     * inside the same lock as the removal, and it falls again only through releasePendingLoad.
     */
    public final void loadNextAsset() {
        Callback<Object> callback;
        CallbackType type;
        DataSource source;
        TextureFilter filter;
        boolean flag;
        GLTextureAtlas atlas;
        Triggered triggered;
        synchronized (loadLock) {
            pendingLoads++;
            callback = loadCallbacks.remove(0);
            type = loadCallbackTypes.remove(0);
            source = DialogHelper.remove(0);
            filter = loadFilters.remove(0);
            flag = CityScreen.remove(0);
            atlas = loadImages.remove(0);
            triggered = loadLoaders.remove(0);
        }

        Logs.debug("Loading ... " + source);
        // Reports 0 progress before any bytes are read, whichever path the request takes.
        callback.onProgress(0);

        // Audio requests take this branch. A WebFile goes to a worker on the task queue; any other
        // source hands its bytes through Loader2 to a decode callback. The default case cannot be
        // reached, because the outer test admits only SOUND and MUSIC.
        if ((type == CallbackType.SOUND) || (type == CallbackType.MUSIC)) {

            switch (type) {
                case SOUND:
                    if (source instanceof WebFile) {
                        enqueue(new SoundLoadTask(this, source, callback, triggered));
                    } else {
                        Loader2.deliverBytes(new SoundDecodeTask(this, callback, triggered, source), source);
                    }
                    break;
                case MUSIC:
                    if (source instanceof WebFile) {
                        // The raw Callback cast lets the Object-typed callback from the queue
                        // serve as a music callback.
                        enqueue(new MusicLoadTask(this, source, (Callback) callback, triggered));
                    } else {
                        Loader2.deliverBytes(new SoundDataCallback(this, (Callback) callback, triggered, source), source);
                    }
                    break;
                default:
                    throw new RuntimeWrapperException("Callback type not implemented: " + type);
            }

        } else {

            // Bitmap and image kinds come here. On WebGL a WebFile is posted to libGDX, which runs
            // it on the render thread before a later frame. Any other source is opened at once,
            // wrapped as a chunked, close-aware source, and its data goes to DataReadyListener.
            if ((Gdx.app.getType() == ApplicationType.WebGL) && (source instanceof WebFile)) {

                // Run PixmapLoad on GLES side
                Gdx.app.postRunnable(new PixmapLoader(this, source, type, callback, filter, flag, atlas));

            } else {
                CloseAwareSource.of(ChunkedSource.of(source.open()))
                        .setProcessor(new DataReadyListener(this, type, callback, filter, atlas, flag, source));
            }

        }
    }

    @Override
    public boolean isReadOnly() {

        // Returns true for Desktop and Android and false for every other application type, such as
        // WebGL or iOS.
        switch (Gdx.app.getType()) {
            case Desktop:
            case Android:
                return true;
        }

        return false;
    }

    /**
     * Undoes one increment from loadNextAsset under the same lock, which lets render start another
     * load.
     */
    public final void releasePendingLoad() {
        synchronized (loadLock) {
            pendingLoads--;
        }
    }

    /**
     * refresh, focus and clearSelection each make a single ProxyConfig change: no proxy,
     * auto-detect, or the default selector.
     */
    @Override
    public final void refresh() {
        ProxyConfig.useNoProxy();
    }

    @Override
    public Logger getCursor() {
        return DownloadTask;
    }

    @Override
    public void focus() {
        ProxyConfig.enableAutoDetect();
    }

    @Override
    public final void clearSelection() {
        ProxyConfig.restoreDefaultSelector();
    }

    @Override
    public AppConfig getAppConfig() {
        return engine;
    }

    /**
     * Creates a new generator on every call; nothing is cached.
     */
    @Override
    public RandomSource getRandom() {
        return SecureRandomGenerator.create();
    }

    @Override
    public String getAtlasInfo() {
        return DirectGL.describeStore();
    }

    /**
     * Order matters here. setupPlatform runs before initEngine reads the subclass getters,
     * AppContext.install comes before the engine is built, and DirectGL is set up before any
     * texture is made.
     */
    @Override
    public void create() {
        setupPlatform();

        AppContext.install(this);
        initEngine();

        // The first stats report is 30 seconds away, and elapsedTime starts again from 0, which
        // also happens on a restart.
        nextReportTime = getMillis() + 30 * 1000;
        elapsedTime = 0;

        // WebGL logs at debug level only while offline and otherwise logs nothing; every other
        // platform always logs at debug level.
        if (Gdx.app.getType() == ApplicationType.WebGL) {
            if (getAppConfig().isOffline()) {
                Gdx.app.setLogLevel(Application.LOG_DEBUG);
            } else {
                Gdx.app.setLogLevel(Application.LOG_NONE);
            }
        } else {
            Gdx.app.setLogLevel(Application.LOG_DEBUG);
        }

        DownloadTask = new GdxLogger();
        Logs.LoggerHolder.setInstance(DownloadTask);

        if (Gdx.app.getClipboard() == null) {
            clipboard = new MutableContent();
        } else {
            clipboard = new ClipboardProvider();
        }

        // WebGL also gets a buffer factory. A 16 by 16 bitmap becomes a texture whose data is
        // stored as DirectGL's default texture; this can only happen after DirectGL.init, because
        // createTexture packs through DirectGL. The cast holds because createTexture returns a
        // Tile.
        if (Gdx.app.getType() == ApplicationType.WebGL) {
            DirectGL.init(createGl(), new LibGdxBufferFactory());

            final Texture data = createTexture(Bitmap.create(16, 16, -1), Texture.DEFAULT_FILTER, null, true);

            DirectGL.defaultTexture = ((Tile) data).getData();
        } else {
            DirectGL.init(createGl());
        }

        gameLoop = new LibgdxDisplay(this, getLaunchConfig().scaler);
        addScreen(gameLoop);

        // Android and iOS count as mobile here; the flag only configures the onscreen keyboard.
        boolean android = (Gdx.app.getType() == ApplicationType.Android)
                || (Gdx.app.getType() == ApplicationType.iOS);

        final OnscreenKeyboard onscreenKeyboard = new OnscreenKeyboard(this, android);
        addResource(onscreenKeyboard);

        final SessionNode sessionNode = new SessionNode(this);
        addResource(sessionNode);
        final ForwardingHost forwardingHost = new ForwardingHost(this);
        addResource(forwardingHost);

        // Mouse input mode is on only for touch-capable builds running on Android or iOS.
        if (usesTouchInput()) {
            switch (Gdx.app.getType()) {
                case Android:
                case iOS:
                    TroopsRecord = true;
                    break;
                default:
                    TroopsRecord = false;
            }
        } else {
            TroopsRecord = false;
        }

        addPlugin(new DeviceVibrator());

        // The single input processor receives the session node, forwarding host and onscreen
        // keyboard made above. Catching the back key sends Back to the app instead of the system.
        Gdx.input.setInputProcessor(new InputListener(this, sessionNode, forwardingHost, onscreenKeyboard));

        Gdx.input.setCatchBackKey(true);

        setState(new NoopHandler());
        // The argument is 7*24*60*60*1000 = 604800000, one week counted in milliseconds, which
        // still fits int arithmetic.
        cleanupTemporaryFiles(7 * 24 * 60 * 60 * 1000);

        // Only a present keyboard gets the insets listener.
        Keyboard k = getKeyboard();
        if (k != null) {
            k.addListener(new WindowInsetsListener(this, k));
        }

        // The hook and lifecycle.create run first, then a resize with the current libGDX size, so
        // the display is sized before lifecycle.start.
        onCreated();

        lifecycle.create();

        resize(Gdx.app.getGraphics().getWidth(), Gdx.app.getGraphics().getHeight());

        lifecycle.start();
    }

    /**
     * A writable type reports 5 times the MB factor on WebGL and 500 times elsewhere; any type
     * that is not writable reports 0.
     */
    @Override
    public long getTotalSpace(StorageType type) {

        long value;

        if (isWritable(type)) {
            if (Gdx.app.getType() == ApplicationType.WebGL) {
                value = 5 * DataSizeFormat.DataSizeUnit.MB.getFactor();
            } else {
                value = 500 * DataSizeFormat.DataSizeUnit.MB.getFactor();
            }
        } else {
            value = 0;
        }

        return value;
    }

    /**
     * Teardown runs in this order: stop input, dispose the lifecycle, clear addresses, wait,
     * release resources and tasks, clear the registries, drop the display, dispose GL, then null
     * the clipboard and engine. getAppConfig returns null afterwards until create runs again.
     */
    @Override
    public void dispose() {

        shuttingDown = true;
        Gdx.input.setInputProcessor(null);

        lifecycle.dispose();

        clearAddresses();

        // Blocks the calling thread for 250 ms. An interrupt is only logged, and the teardown
        // continues.
        try {
            Thread.sleep(250);
        } catch (InterruptedException ex) {
            Logs.error("Error during end.", ex);
        }

        releaseResources();
        taskScheduler.clear();

        clearExtras();
        clearPlayers();
        clearPlugins();
        clearRecorders();
        clearResources();

        removeScreen(gameLoop);
        gameLoop = null;

        // Runs after the display is removed, so no further frame uses the GL state.
        DirectGL.dispose2();

        clipboard = null;
        engine = null;
        onDisposed();
    }

    /**
     * Builds a new PathNode on every call; nothing is cached or checked here.
     */
    @Override
    public TextConnection lookup(String path) {
        return new PathNode(path);
    }

    @Override
    public String getRecordingDebugInfo() {
        return DirectGL.describeFormat(2);
    }

    public final LaunchConfig getLaunchConfig() {
        return config;
    }

    @Override
    public Content getClipboard() {
        return clipboard;
    }

    /**
     * Factory that subclasses can override; create calls it once per run to set up DirectGL.
     */
    public GdxGl20Wrapper createGl() {
        return new GdxGl20Wrapper();
    }

    @Override
    public String getPlatformName() {
        // The suffix is appended in parentheses only when getPlatformSuffix is not null; the
        // default returns null.
        return "libGDX-1.9.10" + ((getPlatformSuffix() != null) ? " (" + getPlatformSuffix() + ")" : "");
    }

    /**
     * Lists only the scaler, indented to match the rest of the system report.
     */
    @Override
    public String getSystemDetails() {
        StringBuilder builder = new StringBuilder();
        builder.append("  Customized Settings:\n");
        builder.append("    context.scaler = ").append(getLaunchConfig().scaler);
        return builder.toString();
    }

    /**
     * Asks libGDX to exit, then starts DelayedExitThread. As a daemon, that thread does not keep
     * the JVM alive by itself.
     */
    @Override
    public void exitProgram() {
        Logs.info("Exiting program via exeQuit()...");

        Gdx.app.exit();

        DelayedExitThread exitThread = new DelayedExitThread(this);
        exitThread.setDaemon(true);
        exitThread.start();
    }

    /**
     * Read under the same lock render uses to increment the count.
     */
    public final int getFrameCount() {
        synchronized (TaxController) {
            return frameCount;
        }
    }

    // ---------------------------------------------------------------------------
    // ---------------------------- LIFECYCLE METHODS ----------------------------
    // ---------------------------------------------------------------------------

    @Override
    public void pause() {
        // Sets the flag before it tells the lifecycle, so isPaused is already true during
        // lifecycle.pause.
        paused = true;
        lifecycle.pause();
    }

    /** Set by pause, cleared by resume. */
    public boolean paused = false;

    @Override
    public boolean isPaused() {
        // Reflects the latest pause or resume call from libGDX.
        return paused;
    }

    /**
     * Runs once per libGDX frame on the render thread, driving the queue, asset loads, the
     * lifecycle and drawing.
     */
    @Override
    public void render() {
        rendered = true;

        // The raw delta is used, so elapsedTime adds up real frame time.
        elapsedTime += Gdx.graphics.getRawDeltaTime();

        long currentTime = getMillis();

        // A throwable from the queue turns on crash mode right away, and the check further down
        // then draws the crash panel in this same frame.
        if (!WallService) {
            try {
                taskScheduler.update();
            } catch (Throwable t) {
                Logs.error("Application has crashed (render).", t);
                handleCrash(t);
            }
        }

        // Stats are logged only on desktop devices, yet the timer moves 60 seconds ahead on every
        // platform.
        if (currentTime >= nextReportTime) {
            nextReportTime = getMillis() + 60 * 1000;

            if (AppContext.current().getDeviceType() == DeviceType.DESKTOP) {
                Logs.debug("Workers (Render): " + taskScheduler.getActiveCount());
                Logs.debug("Workers (Thread): " + getCacheSize() + "/" + getCacheCapacity());
                Logs.debug("Memory Usage: " + DataSizeFormat.BINARY.formatRangeWithUnit(getAppConfig().getMemory(), DataSizeFormat.DataSizeUnit.MB, 0, getAppConfig().getMaxMemory()));
            }
        }

        boolean loadNext = false;
        synchronized (loadLock) {
            // At most one load starts per frame. For example, on desktop with 8 loads pending,
            // nothing starts until one is released.
            int maxPending = (getAppConfig().getPlatform().getDeviceType() == DeviceType.DESKTOP) ? 8 : 2;
            if ((pendingLoads < maxPending) && (loadCallbacks.size() > 0)) {
                loadNext = true;
            }
        }

        // Load asset if no exception is active
        if (loadNext && !WallService) {
            // Runs outside loadLock, since loadNextAsset takes the lock itself.
            loadNextAsset();
        }

        // Crash mode gives the display the crash panel, resets GL state that a failed frame may
        // have left, and still draws a frame.
        if (WallService) {
            gameLoop.setModeListener(crashReport);

            gameLoop.resetGlState();

            gameLoop.onFrame(elapsedTime);

        } else {
            // lifecycle.update comes before onFrame. A throwable from either one switches on crash
            // mode for later frames.
            try {
                lifecycle.update();
                gameLoop.onFrame(elapsedTime);
            } catch (Throwable t) {
                Logs.error("Application has crashed (update).", t);
                handleCrash(t);
            }
        }

        // Logs every frame while offline, otherwise on frames whose count is a multiple of 60 (0,
        // 60, 120); the check runs before the increment, so frame 0 logs.
        if (getAppConfig().isOffline() || (frameCount % 60) == 0) {
            DirectGL.log("PlatformLibGDX.render()");
        }

        synchronized (TaxController) {
            frameCount++;
        }
        // The subclass hook runs last, after the frame count has moved up.
        onFrameEnd();
    }

    /**
     * libGDX can resize before create builds the display or after dispose clears it; the null
     * check covers both.
     */
    @Override
    public void resize(int width, int height) {
        if (gameLoop != null) {
            gameLoop.onResize(width, height);
        }
    }

    @Override
    public void resume() {
        // The flag clears even when the method returns early below.
        paused = false;
        if (!rendered) {
            return;
        }

        // Keyboard is optional
        final Keyboard keyboard = getKeyboard();

        // A full restart happens only while offline with Ctrl and F12 held on the keyboard; otherwise
        // the lifecycle is just started again.
        final boolean restart = (keyboard != null)
                && getAppConfig().isOffline()
                && keyboard.getState().isCtrlDown()
                && keyboard.getState().isPressed(KeyCode.F12);

        // A restart rebuilds everything through dispose and create, which includes a new engine,
        // task queue and display.
        if (restart) {
            dispose();
            create();
        } else {
            lifecycle.start();
        }
    }

    @Override
    public final long getTimestamp() {
        // Wall-clock time from the JVM, unlike getMillis, which each subclass supplies.
        return System.currentTimeMillis();
    }

    @Override
    public final void enqueue(Worker worker) {
        // Works only after initEngine has created the queue.
        taskScheduler.enqueue(worker);
    }

    /**
     * Reports the same figures as getTotalSpace: 5 or 500 times the MB factor for writable types,
     * 0 otherwise.
     */
    @Override
    public long getFreeSpace(StorageType type) {

        long size;

        if (isWritable(type)) {
            if (Gdx.app.getType() == ApplicationType.WebGL) {
                size = 5 * DataSizeFormat.DataSizeUnit.MB.getFactor();
            } else {
                size = 500 * DataSizeFormat.DataSizeUnit.MB.getFactor();
            }
        } else {
            size = 0;
        }

        return size;
    }

    @Override
    public AtlasPageSet buildAtlas(String id, int width, int height, boolean mipmap, boolean t4, boolean destroy) {
        // All arguments pass straight to DirectGL.
        return DirectGL.createAtlas(id, width, height, mipmap, t4, destroy);
    }

    @Override
    public final void remove(String url) {
        // The URL opens through libGDX; a failure is logged without the exception and not
        // rethrown.
        try {
            Gdx.net.openURI(url);
        } catch (Exception ex) {
            Logs.error("Error opening browser at \"" + url + "\".");
        }
    }

    @Override
    public void disposeAtlas(AtlasPageSet atlas) {
        // The atlas must be a GLTextureAtlas, or the cast throws ClassCastException.
        DirectGL.finishAtlas((GLTextureAtlas) atlas);
    }

    // ---------------------------------------------------------------------------
    // ------------------------------ ASSET LOADING ------------------------------
    // ---------------------------------------------------------------------------
    @Override
    public void loadSound(Callback<Sound2> callback, DataSource source, Triggered triggered) {
        // Only queues the request; render starts it later, within the pending-load limit.
        enqueueLoad(callback, CallbackType.SOUND, source, null, null, false, triggered);
    }

    /**
     * Sets the libGDX window title; the title shown can differ from the one passed in.
     */
    @Override
    public void logLine(String title) {
        // On macOS the default title is replaced by the safe form of the app name
        String shownTitle = (getAppConfig().getPlatform() == Platform.DESKTOP_MACOSX) && (title != null)
                && title.equals(getReader().getAppName())
                && !title.startsWith("dev/") ? getReader().getSafeAppName() : title;
        Gdx.graphics.setTitle(shownTitle);
    }

    @Override
    public void setVsync(boolean resetLogger) {
        // Releases resources and, when resetLogger is true, clears the global logger; nothing in
        // this method changes vsync.
        releaseResources();
        if (resetLogger) {
            Logs.LoggerHolder.setInstance(null);
        }
    }

    /**
     * The flag is set first, so the next render check already skips the normal path. The shared
     * panel is reset and fetched, and the dialog built from the throwable becomes its child.
     */
    public final void handleCrash(Throwable t) {

        WallService = true;

        LayoutFactory.resetPanel();

        crashReport = LayoutFactory.getCachedPanel();
        crashReport.setChild(CrashReporter.buildCrashDialog(t));
    }

    @Override
    public void loadBitmap(Callback<Bitmap> callback, DataSource source) {
        // A bitmap request has no filter, atlas or buffering, and it takes the image path in
        // loadNextAsset.
        enqueueLoad(callback, CallbackType.BITMAP, source, null, null, false, null);
    }

    @Override
    public void loadTexture(Callback<Texture> callback, DataSource source, TextureFilter filter, AtlasPageSet target, boolean buffered) {
        // The target is cast to GLTextureAtlas when queued, so a wrong atlas type fails at this
        // call.
        enqueueLoad(callback, CallbackType.IMAGE, source, filter, target, buffered, null);
    }

    /**
     * Makes a native image, packs it into a region sized to the bitmap, in the atlas if one is
     * given, and frees the native image right after.
     */
    @Override
    public Texture createTexture(Bitmap bitmap, TextureFilter filter, AtlasPageSet atlas, boolean buffered) {
        Object nativeImage = createNativeImage(bitmap);
        Tile data = DirectGL.createPackedRegion(bitmap.getW(), bitmap.getHeight2(), nativeImage, filter, buffered, (GLTextureAtlas) atlas);
        releaseNative(nativeImage);

        return data;
    }

    @Override
    public TextureBatch createBatch(int w, int h, TextureFilter filter) {
        return DirectGL.createEmptyPage(w, h, filter);
    }

    /**
     * WebGL builds a Pixmap pixel by pixel. Other platforms copy the bitmap data into a byte
     * buffer and reorder it with PixelBuffers.rotatePixelBuffer.
     */
    public final Object createNativeImage(Bitmap source) {
        Object nativeImage;
        if (Gdx.app.getType() == ApplicationType.WebGL) {
            int width = source.getW();
            int height = source.getHeight2();
            Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Masking with 0xff reads each channel as unsigned. For example, the byte -128
                    // becomes 128, and 128 / 255 gives about 0.502.
                    pixmap.setColor(((source.getRed(x, y) & 0x000000ff) / 255.0f),
                            ((source.getGreen(x, y) & 0x000000ff) / 255.0f),
                            ((source.getBlue(x, y) & 0x000000ff) / 255.0f),
                            ((source.getAlpha(x, y) & 0x000000ff) / 255.0f));
                    pixmap.drawPixel(x, y);
                }
            }
            nativeImage = pixmap;
        } else {
            ByteBuffer byteBuffer = DirectGL.dataHandler.allocateBytes(source.getData());
            PixelBuffers.rotatePixelBuffer(byteBuffer);
            nativeImage = byteBuffer;
        }
        return nativeImage;
    }

    public final void releaseNative(Object nativeImage) {
        // Only a Pixmap is disposed; a byte buffer is left alone.
        if (nativeImage instanceof Pixmap) {
            ((Pixmap) nativeImage).dispose();
        }
    }

    @Override
    public void loadMusic(Callback<Music2> callback, DataSource source, Triggered triggered) {
        // Queued like sounds; loadNextAsset picks the music path from the MUSIC type.
        enqueueLoad(callback, CallbackType.MUSIC, source, null, null, false, triggered);
    }

    public Disposable createKeyboard(Bitmap[] src, int[] indices, int keyWidth, int keyHeight) {
        // Ignores all arguments and returns a new DisposeListener tied to this application.
        return new DisposeListener(this);
    }

    @Override
    public final void setProxy(Proxy2 system) {
        ProxyConfig.setProxy(system);
    }

    @Override
    public void setString(String email) {
        // The string is opened as a URI through libGDX; a failure is logged with its exception and
        // not rethrown.
        try {
            Gdx.net.openURI(email);
        } catch (Exception ex) {
            Logs.error("Error opening email program at \"" + email + "\".", ex);
        }
    }

    @Override
    public void requestStorage(StorageType type, Action callback) {

        // Answers at once on the calling thread from isAvailable: onDone when the type is
        // available, otherwise onError with a RecoverableError.
        boolean granted = isAvailable(type);

        if (granted) {
            callback.onDone();
        } else {
            callback.onError(new RecoverableError("Access denied."));
        }
    }

    // ---------------------------------------------------------------------------
    // ------------------------------ FILE SYSTEMS -------------------------------
    // ---------------------------------------------------------------------------
    @Override
    public boolean isWritable(StorageType type) {

        // A type must be available before it can be writable. LOCAL is writable only on Desktop,
        // ASSET never, and the four store types always. For example, STORE_HOME without external
        // storage is not available, so it is not writable.
        boolean usable = isAvailable(type);

        boolean value;

        if (usable) {
            switch (type) {
                case LOCAL:
                    value = Gdx.app.getType() == ApplicationType.Desktop;
                    break;
                case ASSET:
                    value = false;
                    break;
                case STORE_HOME:
                case STORE_CONF:
                case STORE_BASE:
                case STORE_TEMP:
                    value = true;
                    break;
                default:
                    throw new RuntimeWrapperException("Not implemented for " + type + ".");
            }
        } else {
            value = false;
        }

        return value;
    }

    @Override
    public boolean isAvailable(StorageType type) {
        // LOCAL is available only on Desktop and ASSET always. STORE_HOME depends on external
        // storage and the other store types on local storage; any other type throws.
        boolean usable;

        switch (type) {
            case LOCAL:
                usable = Gdx.app.getType() == ApplicationType.Desktop;
                break;
            case ASSET:
                usable = true;
                break;
            case STORE_HOME:
                usable = Gdx.files.isExternalStorageAvailable();
                break;
            case STORE_CONF:
            case STORE_BASE:
            case STORE_TEMP:
                usable = Gdx.files.isLocalStorageAvailable();
                break;
            default:
                throw new RuntimeWrapperException("Not implemented for " + type + ".");

        }

        return usable;
    }

    @Override
    public WebFile getFile(StorageType type, String path) {
        // The default getUserDataPath returns null, and that null is passed on unchanged.
        return new WebFile(type, path, getUserDataPath(), false);
    }

    /**
     * -1 is the default when the subclass gives no hint; getHeightHint below works the same way.
     */
    public int getWidthHint() {
        return -1;
    }

    public int getHeightHint() {
        return -1;
    }

    /**
     * create reads this once to decide mouse input mode.
     */
    public abstract boolean usesTouchInput();

    public abstract boolean isWindowed();

    /** True while libGDX shows the app in full screen. */
    public boolean isFullscreenActive() {
        return Gdx.graphics.isFullscreen();
    }

    /**
     * Always false at this level.
     */
    @Override
    public boolean isDirty() {
        return false;
    }

    /**
     * The first call in create, made before initEngine reads the subclass getters.
     */
    public abstract void setupPlatform();

    /**
     * Called in create after the input and keyboard setup and before lifecycle.create.
     */
    public void onCreated() {
    }

    /**
     * The last step of dispose, after engine and clipboard have been set to null.
     */
    public void onDisposed() {
    }

    /**
     * Called at the end of each render, after frameCount has gone up.
     */
    public void onFrameEnd() {
    }

    public void onResumed() {
    }

    public void onPaused() {
    }

    /**
     * Called from dispose after the lifecycle is gone and from setVsync.
     */
    public abstract void releaseResources();

    /**
     * Drives the stats timer in render and getModifiedTime.
     */
    @Override
    public abstract long getMillis();

    @Override
    public abstract Bitmap wrap(byte[] data);

    @Override
    public abstract Texture decodeTexture(byte[] data, TextureFilter filter, AtlasPageSet atlas, boolean buffered);

    public abstract TextureBatch decodeTextureBatch(byte[] data, TextureFilter filter, boolean buffered);

    public void onSizeChanged(int width, int height) {
        // Nothing needed here
    }

    @Override
    public void setIcons(Bitmap top, Bitmap mid, Bitmap bottom, Bitmap full) {
        // Nothing needed here
    }

    public void onDisposableClosed(Disposable source) {
        // Nothing needed here
    }

    public abstract ReadableTexture decodeReadable(byte[] data, TextureFilter filter, boolean buffered);

    public abstract TextureRenderer decodeRenderer(byte[] data, TextureFilter filter, boolean buffered);

    @Override
    public String getScreenDriverName() {
        return "OpenGL ES 2.0 (via libGDX)";
    }

    @Override
    public String getAppFolder() {
        return "user";
    }

    public String getPlatformSuffix() {
        return null;
    }

    public String getUserDataPath() {
        return null;
    }

    public IntSize getDisplaySize() {
        return null;
    }

    /**
     * These getters supply the UserProfile that initEngine builds, in the order that constructor
     * takes them.
     */
    public abstract String getDataDir();

    public abstract String getCacheDir();

    public abstract Platform platformType();

    public abstract String getUserName();

    public abstract String getLocaleName();

    public abstract String getDeviceModel();

    public abstract String getSessionLabel();

    public abstract AppLocale getLocale();

    public abstract String getProxyHost();

    public abstract String getProxyPort();

    public abstract long getMaxMemory();

    public String getRootPath() {
        return null;
    }

    /**
     * This value and getCacheCapacity appear in the desktop stats line that render logs.
     */
    public abstract int getCacheSize();

    public abstract int getCacheCapacity();

    /**
     * Kind of a queued load. SOUND and MUSIC take the audio path in loadNextAsset; every other
     * kind goes through the byte-reading image path.
     */
    public enum CallbackType {
        BITMAP,
        IMAGE,
        IMAGE_BUFFERED,
        PATTERN,
        PATTERN_BUFFERED,
        SOUND,
        MUSIC
    }

    /**
     * Appends one entry to all seven lists in a single locked step, so loadNextAsset never sees a
     * half-added request. Nothing starts here; render picks the request up later.
     */
    public void enqueueLoad(Callback callback, CallbackType type, DataSource source, TextureFilter filter, AtlasPageSet target, boolean buffered, Triggered triggered) {
        synchronized (loadLock) {
            loadCallbacks.add(callback);
            loadCallbackTypes.add(type);
            DialogHelper.add(source);
            loadFilters.add(filter);
            CityScreen.add(buffered);
            loadImages.add((GLTextureAtlas) target);
            loadLoaders.add(triggered);
        }
    }

    /**
     * Turns an int key code into a KeyCode and passes the press or release to the keyboard. It
     * returns true only when a KeyCode was found.
     */
    public final boolean dispatchKey(Keyboard.AbstractKeyboard keyboard, int key, boolean down) {
        final KeyCode keyCode;

        // These numbers can be found in the "Keys.java" file of the LibGDX source
        switch (key) {
            // For example, 29 gives A and 62 gives SPACE; each case sets keyCode once and leaves
            // the switch.
            case 0:
                keyCode = UNKNOWN;
                break;
            case 1:
                keyCode = SOFT_LEFT;
                break;
            case 2:
                keyCode = SOFT_RIGHT;
                break;
            case 3:
                keyCode = HOME;
                break;
            case 4:
                keyCode = BACK;
                break;
            case 5:
                keyCode = CALL;
                break;
            case 6:
                keyCode = CALL_END;
                break;
            case 7:
                keyCode = N0;
                break;
            case 8:
                keyCode = N1;
                break;
            case 9:
                keyCode = N2;
                break;
            case 10:
                keyCode = N3;
                break;
            case 11:
                keyCode = N4;
                break;
            case 12:
                keyCode = N5;
                break;
            case 13:
                keyCode = N6;
                break;
            case 14:
                keyCode = N7;
                break;
            case 15:
                keyCode = N8;
                break;
            case 16:
                keyCode = N9;
                break;
            case 17:
                keyCode = STAR;
                break;
            case 18:
                keyCode = POUND;
                break;
            case 19:
                keyCode = ARROW_UP;
                break;
            case 20:
                keyCode = ARROW_DOWN;
                break;
            case 21:
                keyCode = ARROW_LEFT;
                break;
            case 22:
                keyCode = ARROW_RIGHT;
                break;
            case 23:
                keyCode = ARROW_CENTER;
                break;
            case 24:
                keyCode = VOLUME_UP;
                break;
            case 25:
                keyCode = VOLUME_DOWN;
                break;
            case 26:
                keyCode = POWER;
                break;
            case 27:
                keyCode = CAMERA;
                break;
            case 28:
                keyCode = CLEAR;
                break;
            case 29:
                keyCode = A;
                break;
            case 30:
                keyCode = B;
                break;
            case 31:
                keyCode = C;
                break;
            case 32:
                keyCode = D;
                break;
            case 33:
                keyCode = E;
                break;
            case 34:
                keyCode = F;
                break;
            case 35:
                keyCode = G;
                break;
            case 36:
                keyCode = H;
                break;
            case 37:
                keyCode = I;
                break;
            case 38:
                keyCode = J;
                break;
            case 39:
                keyCode = K;
                break;
            case 40:
                keyCode = L;
                break;
            case 41:
                keyCode = M;
                break;
            case 42:
                keyCode = N;
                break;
            case 43:
                keyCode = O;
                break;
            case 44:
                keyCode = P;
                break;
            case 45:
                keyCode = Q;
                break;
            case 46:
                keyCode = R;
                break;
            case 47:
                keyCode = S;
                break;
            case 48:
                keyCode = T;
                break;
            case 49:
                keyCode = U;
                break;
            case 50:
                keyCode = V;
                break;
            case 51:
                keyCode = W;
                break;
            case 52:
                keyCode = X;
                break;
            case 53:
                keyCode = Y;
                break;
            case 54:
                keyCode = Z;
                break;
            case 55:
                keyCode = COMMA;
                break;
            case 56:
                keyCode = PERIOD;
                break;
            case 57:
                keyCode = ALT_LEFT;
                break;
            case 58:
                keyCode = ALT_RIGHT;
                break;
            case 59:
                keyCode = SHIFT_LEFT;
                break;
            case 60:
                keyCode = SHIFT_RIGHT;
                break;
            case 61:
                keyCode = TAB;
                break;
            case 62:
                keyCode = SPACE;
                break;
            case 63:
                keyCode = SYM;
                break;
            case 64:
                keyCode = EXPLORER;
                break;
            case 65:
                keyCode = ENVELOPE;
                break;
            case 66:
                keyCode = ENTER;
                break;
            case 67:
                keyCode = BACKSPACE;
                break;
            case 68:
                keyCode = GRAVE;
                break;
            case 69:
                keyCode = MINUS;
                break;
            case 70:
                keyCode = EQUALS;
                break;
            case 71:
                keyCode = LEFT_BRACKET;
                break;
            case 72:
                keyCode = RIGHT_BRACKET;
                break;
            case 73:
                keyCode = BACKSLASH;
                break;
            case 74:
                keyCode = SEMICOLON;
                break;
            case 75:
                keyCode = APOSTROPHE;
                break;
            case 76:
                keyCode = SLASH;
                break;
            case 77:
                keyCode = AT_MARK;
                break;
            case 78:
                keyCode = NUM;
                break;
            case 79:
                keyCode = HEADSET_HOOK;
                break;
            case 80:
                keyCode = FOCUS;
                break;
            case 81:
                keyCode = PLUS;
                break;
            case 82:
                keyCode = MENU;
                break;
            case 83:
                keyCode = NOTIFICATION;
                break;
            case 84:
                keyCode = SEARCH;
                break;
            case 85:
                keyCode = MEDIA_PLAY_PAUSE;
                break;
            case 86:
                keyCode = MEDIA_STOP;
                break;
            case 87:
                keyCode = MEDIA_NEXT;
                break;
            case 88:
                keyCode = MEDIA_PREV;
                break;
            case 89:
                keyCode = MEDIA_REWIND;
                break;
            case 90:
                keyCode = MEDIA_FORWARD;
                break;
            case 91:
                keyCode = MUTE;
                break;
            case 92:
                keyCode = PAGE_UP;
                break;
            case 93:
                keyCode = PAGE_DOWN;
                break;
            case 94:
                keyCode = PICTURE;
                break;
            case 95:
                keyCode = SWITCH_CHARSET;
                break;
            // These codes skip the "not evaluated" line but still reach the final "not
            // implemented" log and return false.
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
                // Ignored without a log message
                keyCode = null;
                break;
            // Codes missing from this list, such as 111, fall to the default case.
            case 112:
                keyCode = DELETE;
                break;
            case 129:
                keyCode = CONTROL_LEFT;
                break;
            case 130:
                keyCode = CONTROL_RIGHT;
                break;
            case 131:
                keyCode = ESCAPE;
                break;
            case 132:
                keyCode = END;
                break;
            case 133:
                keyCode = INSERT;
                break;
            case 144:
                keyCode = NUMPAD0;
                break;
            case 145:
                keyCode = NUMPAD1;
                break;
            case 146:
                keyCode = NUMPAD2;
                break;
            case 147:
                keyCode = NUMPAD3;
                break;
            case 148:
                keyCode = NUMPAD4;
                break;
            case 149:
                keyCode = NUMPAD5;
                break;
            case 150:
                keyCode = NUMPAD6;
                break;
            case 151:
                keyCode = NUMPAD7;
                break;
            case 152:
                keyCode = NUMPAD8;
                break;
            case 153:
                keyCode = NUMPAD9;
                break;
            case 243:
                keyCode = COLON;
                break;
            case 244:
                keyCode = F1;
                break;
            case 245:
                keyCode = F2;
                break;
            case 246:
                keyCode = F3;
                break;
            case 247:
                keyCode = F4;
                break;
            case 248:
                keyCode = F5;
                break;
            case 249:
                keyCode = F6;
                break;
            case 250:
                keyCode = F7;
                break;
            case 251:
                keyCode = F8;
                break;
            case 252:
                keyCode = F9;
                break;
            case 253:
                keyCode = F10;
                break;
            case 254:
                keyCode = F11;
                break;
            case 255:
                keyCode = F12;
                break;

            // As an int this literal equals -1, which maps to ANY_KEY.
            case 0xffffffff:
                keyCode = ANY_KEY;
                break;
            // Unknown codes log twice, once here and once in the null check below.
            default:
                keyCode = null;
                Logs.debug("Key code not evaluated: " + key);
                break;
        }

        // Only a mapped key reaches the keyboard.
        if (keyCode != null) {
            keyboard.onKey(keyCode, down);
            return true;
        } else {
            Logs.debug("Key code not implemented: " + key);
        }

        return false;
    }

    /**
     * Sends a press and then a release of the same key. Without a keyboard nothing happens; a
     * keyboard that is not an AbstractKeyboard makes the cast throw.
     */
    public void sendKey(KeyCode code) {
        Keyboard.AbstractKeyboard k = (Keyboard.AbstractKeyboard) getKeyboard();
        if (k != null) {
            k.onKey(code, true);
            k.onKey(code, false);
        }
    }

}
