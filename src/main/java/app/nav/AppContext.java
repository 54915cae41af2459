package app.nav;

import app.audio.sound.Sound2;
import app.audio2.AudioGroup;
import app.cache.ThreadMap;
import app.distribution.AppConfig;
import app.distribution.BuildConfig;
import app.distribution.Content;
import app.distribution.DeviceType;
import app.distribution.Identicator;
import app.distribution.Platform;
import app.feature.base.Typed;
import app.feature.capture.DisplayBase;
import app.feature.trigger.Triggered;
import app.graphics.texture.Texture;
import app.graphics.texture.TextureBatch;
import app.image.Bitmap;
import app.input.Keyboard;
import app.input.Mouse;
import app.input.TouchSource;
import app.logging.Logger;
import app.net.http.TextConnection;
import app.noise.RandomSource;
import app.render.task.Action;
import app.render.task.Callback;
import app.render.task.Worker;
import app.review.flow.ChatContext;
import app.shop.model.ExchangeStore;
import app.storage.DataSource;
import app.storage.StorageFile;
import app.text.block.Renderable;
import app.text.block.Separator;
import app.workspace.Workspace;
import audio.music.background.Music2;
import gfx.atlas.pages.AtlasPageSet;
import net.elrara.Proxy2;

/**
 * General application container and tools.
 */
public final class AppContext {

	/**
	 * The facades hold no state. Each call resolves the workspace for the calling thread at call
	 * time, so results follow the latest setGame.
	 */
	public static final InputControls    input    = new InputControls();
	public static final Graphics         graphics = new Graphics();
	public static final WorldStore       world    = new WorldStore();
	public static final SettingsStore    settings = new SettingsStore();
	public static final ResourceStore    resources= new ResourceStore();
	public static final FileStore        files    = new FileStore();
	public static final GameSession      session  = new GameSession();
	public static final Audio            audio    = new Audio();
	/**
	 * game is the global fallback and threadGames stays null until a thread-local instance is
	 * registered. Both are written only while holding lock.
	 */
	public static Workspace game = null;
	public static ThreadMap<Thread, Workspace> threadGames = null;
	public static final Object lock = new Object();

	/**
	 * Same as getInstance.
	 */
	public static Workspace getCurrent() {
		return getInstance();
	}

	/** The audio facade (LoadingView, AbstractStatusScene). */
	public static Audio audio() {
		return AppContext.audio;
	}

	public static InputControls getInput() {
		return AppContext.input;
	}
	public static Graphics getGraphics() {
		return AppContext.graphics;
	}
	/** Same as getGraphics: the service that creates textures. */
	public static Graphics services() {
		return AppContext.graphics;
	}
	/** Same as getGraphics. */
	public static Graphics graphics() {
		return AppContext.graphics;
	}
	public static WorldStore getWorld() {
		return AppContext.world;
	}
	/** Same as getWorld: the display and its input devices. */
	public static WorldStore display() {
		return AppContext.world;
	}
	public static SettingsStore getSettings() {
		return AppContext.settings;
	}
	/** Same as getSettings: the machine the app runs on. */
	public static SettingsStore system() {
		return AppContext.settings;
	}
	public static GameSession getSession() {
		return AppContext.session;
	}
	/** Same as getSession: the network side. */
	public static GameSession locale() {
		return AppContext.session;
	}


	public static AppConfig getConfig() {
		return AppContext.input.appConfig();
	}

	public static ResourceStore getResources() {
		return AppContext.resources;
	}
	/** Same as getResources. */
	public static ResourceStore storage() {
		return AppContext.resources;
	}
	/** The app's own files. */
	public static FileStore getStorage() {
		return AppContext.files;
	}
	/** Same as getStorage. */
	public static FileStore getFiles() {
		return AppContext.files;
	}
	/** Same as getStorage. */
	public static FileStore assets() {
		return AppContext.files;
	}
	/** The app's folder among its own files. */
	public static StorageFile getAssetRoot() {
		return AppContext.files.resolve("");
	}
	/** Same as getGraphics. */
	public static Graphics getAssets() {
		return AppContext.graphics;
	}
	/** Same as getGraphics. */
	public static Graphics getTextureLoader() {
		return AppContext.graphics;
	}
	/**
	 * A thread-local entry for the current thread wins over the global game. Returns null when
	 * neither is set.
	 */
	public static Workspace getInstance() {
		// The field is read once into a local so a concurrent setGame(null) cannot null it between
		// the check and the use.
		ThreadMap<Thread, Workspace> map = AppContext.threadGames;
		if (map == null) {
			Workspace out = game;
			// A non-null read is used directly. Only a null read is retried under lock, so the
			// first write from another thread becomes visible without locking every read.
			if (out == null) {
				// make sure, first time the write is flushed across threads
				synchronized( lock ) {
					out = game;
				}
			}
			return out;
		}

		Workspace out = map.get(Thread.currentThread());
		if (out == null) {
			out = game;
			if (out == null) {
				// make sure, first time the write is flushed across threads
				synchronized( lock ) {
					out = game;
				}
			}
		}

		return out;
	}
	/**
	 * Same as getInstance.
	 */
	public static Workspace getActive() {
		return getInstance();
	}
	/** Same as getInstance. */
	public static Workspace get() {
		return getInstance();
	}
	/** Same as getInstance. */
	public static Workspace current() {
		return getInstance();
	}
	/** Same as getInstance. */
	public static Workspace instance() {
		return getInstance();
	}
	/** Same as getInstance. */
	public static Workspace currentWorkspace() {
		return getInstance();
	}
	/** Same as getInstance: null while no workspace is set. */
	public static Workspace tryEnvironment() {
		return getInstance();
	}
	/** Same as getInstance: the platform the app runs on. */
	public static Workspace getPlatform() {
		return getInstance();
	}
	/** Same as getPlatform. */
	public static Workspace platform() {
		return getInstance();
	}
	/** Same as getInstance: the workspace runs the workers. */
	public static Workspace getScheduler() {
		return getInstance();
	}
	/** Same as getScheduler. */
	public static Workspace scheduler() {
		return getInstance();
	}
	/** Same as getScheduler. */
	public static Workspace timer() {
		return getInstance();
	}
	/** Same as getScheduler. */
	public static Workspace getTimer() {
		return getInstance();
	}
	/** Same as getScheduler. */
	public static Workspace tasks() {
		return getInstance();
	}
	/** Same as getScheduler. */
	public static Workspace executor() {
		return getInstance();
	}
	/** Same as getScheduler. */
	public static Workspace getExecutor() {
		return getInstance();
	}
	/** Same as getScheduler. */
	public static Workspace workers() {
		return getInstance();
	}
	/** Same as getScheduler. */
	public static Workspace taskScheduler() {
		return getInstance();
	}
	/** Same as getScheduler. */
	public static Workspace getTaskRunner() {
		return getInstance();
	}
	/** Same as getInstance: the running application, whose settings are its app config. */
	public static Workspace getApplication() {
		return getInstance();
	}
	/** Same as getInstance: the device the app runs on. */
	public static Workspace getDevice() {
		return getInstance();
	}
	/** Same as getInstance: the running app. */
	public static Workspace runtime() {
		return getInstance();
	}
	/** Same as getInstance: the app's clocks. */
	public static Workspace clock() {
		return getInstance();
	}
	/** Same as getInstance: the app's services. */
	public static Workspace getServices() {
		return getInstance();
	}
	/** Same as getInstance. */
	public static Workspace getEnvironment() {
		return getInstance();
	}
	/** Same as getInstance: the platform opens web addresses in the browser. */
	public static Workspace getBrowser() {
		return getInstance();
	}
	/** Same as getInstance: the platform opens web and other addresses. */
	public static Workspace getNavigator() {
		return getInstance();
	}
	/** Same as getInstance. */
	public static Workspace getDefault() {
		return getInstance();
	}
	/** Same as getInstance: the platform's build and debug details. */
	public static Workspace platformInfo() {
		return getInstance();
	}
	/** Same as getInput: the app config's settings. */
	public static InputControls config() {
		return AppContext.input;
	}
	/** Same as getGraphics: the service that loads images. */
	public static Graphics getLoader() {
		return AppContext.graphics;
	}
	/** Same as getGraphics: the service that creates render targets. */
	public static Graphics getTextureFactory() {
		return AppContext.graphics;
	}
	/** Same as getGraphics: the service that loads music. */
	public static Graphics getMusicSource() {
		return AppContext.graphics;
	}
	/** Same as getStorage: the app's own files, where the music clips lie. */
	public static FileStore getTriggers() {
		return AppContext.files;
	}
	/** Same as getSession: the signed-in user's accounts. */
	public static GameSession getAccounts() {
		return AppContext.session;
	}
	public static final DeviceInfo device = new DeviceInfo();
	/** The platform and the build, as the admin detail panel lists them. */
	public static DeviceInfo getProfile() {
		return AppContext.device;
	}
	/** Same as getProfile: the machine. */
	public static DeviceInfo getServer() {
		return AppContext.device;
	}
	/** Same as getProfile: the network. */
	public static DeviceInfo getNetwork() {
		return AppContext.device;
	}
	/** Same as getProfile: the app's clock. */
	public static DeviceInfo getClock() {
		return AppContext.device;
	}
	/** Same as getProfile: the graphics and audio. */
	public static DeviceInfo getRenderer() {
		return AppContext.device;
	}
	/** One text block for a line of device details, as RichDocument.addSimpleText makes it. */
	public static Separator textBlock(String text) {
		return Separator.create().setSource(text);
	}
	/**
	 * The atlases of the current workspace, in the order they were created: a live view through
	 * getIndex and getAt.
	 */
	public static java.util.List<AtlasPageSet> atlases() {
		return new java.util.AbstractList<AtlasPageSet>() {
			@Override
			public AtlasPageSet get(int index) {
				return getCurrent().getAt(index);
			}
			@Override
			public int size() {
				return getCurrent().getIndex();
			}
		};
	}
	/** Same as getWorld: the display and its input devices. */
	public static WorldStore displays() {
		return AppContext.world;
	}
	/** Same as getWorld. */
	public static WorldStore getFeatures() {
		return AppContext.world;
	}
	/** Same as getWorld. */
	public static WorldStore features() {
		return AppContext.world;
	}
	public static InputControls environment() {
		return AppContext.input;
	}
	/** @return true while thread-local workspaces are registered */
	public static boolean isScoped() {
		return AppContext.threadGames != null;
	}
	/** Same as setGame. */
	public static void install(Workspace instance) {
		setGame(instance);
	}
	/** Same as setGame. */
	public static void setApp(Workspace instance, boolean isThreadLocal) {
		setGame(instance, isThreadLocal);
	}
	/**
	 * @return true if the instance for the current thread differs from the global instance
	 */
	public static boolean isOnOtherThread() {

		// Returns false when the thread-local entry is the same object as the global one, and also
		// when there is no local entry.
		Workspace out = game;
		if (out == null) {
			// make sure, first time the write is flushed across threads
			synchronized( lock ) {
				out = game;
			}
		}
		return (getInstance() != out);
	}
	/**
	 * Sets the global instance, visible to every thread without a local entry.
	 */
	public static void setGame(Workspace instance) {setGame(instance, false);}
	/** Stores a thread-local instance.  Warning, this could leak memory if threads are released without being removed! */
	public static void setGame(Workspace instance, boolean isThreadLocal) {
		// With null, the current thread's local entry is removed first. The global game is cleared
		// only when that thread has no local entry, so a thread with one needs two calls to clear
		// both.
		if (instance != null) {

			if (isThreadLocal) {
				final Thread key = Thread.currentThread();
				synchronized (lock) {
					if (AppContext.threadGames == null) {
						// Created lazily with an initial capacity of 64.
						AppContext.threadGames = new ThreadMap<>(64);
					}
					AppContext.threadGames.put(key, instance);
				}
			}
			else {
				synchronized( lock ) {
					game = instance;
				}
			}
		} else {
			final Thread key = Thread.currentThread();
			synchronized (lock) {
				if (AppContext.threadGames != null && AppContext.threadGames.containsKey(key)) {
					AppContext.threadGames.remove(key);
					// The map is dropped once empty, so getInstance goes back to reading only the
					// global field.
					if (AppContext.threadGames.size() == 0) {
						AppContext.threadGames = null;
					}
				}
				else {
					// Re-entering the same monitor is allowed in Java, so this nested block cannot
					// deadlock.
					synchronized( lock ) {
						game = null;	
					}
				}
			}
		}
	}

	/**
	 * Every method delegates to getCurrent(). With no workspace registered for the thread or
	 * globally, each call throws NullPointerException.
	 */
	public static final class InputControls {
		public void post(Worker task) {
			getCurrent().addWorker(task);
		}
		public void post(Worker task, Worker.Priority priority) {
			getCurrent().addWorker(task, priority);
		}
		public BuildConfig buildConfig() {
			return getCurrent().getReader();
		}
		public Logger logger() {
			return getCurrent().getCursor();
		}
		public Identicator identicator() {
			return getCurrent().getError();
		}
		public AppConfig appConfig() {
			return getCurrent().getAppConfig();
		}
		/** Same as appConfig. */
		public AppConfig settings() {
			return appConfig();
		}
		/** Input traits BootFinish asks about; nothing reports them yet, so both answer false. */
		public boolean isFolder() {
			return false;
		}
		public boolean isRegional() {
			return false;
		}
		/** True for a debug build, which logs verbosely. */
		public boolean isLogging() {
			return getCurrent().isDebug();
		}
		public Platform platform() {
			AppConfig cfg = getCurrent().getAppConfig();
			// Falls back to Platform.UNKNOWN when there is no app config, and deviceType relies on
			// that.
			return cfg != null ? cfg.getPlatform() : Platform.UNKNOWN;
		}
		public DeviceType deviceType() {
			return platform().getDeviceType();
		}
		public Content clipboard() {
			return getCurrent().getClipboard();
		}
		public String title() {
			return getCurrent().getTitle();
		}
		public long timestamp() {
			return getCurrent().getTimestamp();
		}
		/** Same as timestamp. */
		public long now() {
			return timestamp();
		}
		/** Same as timestamp. */
		public long nowMillis() {
			return timestamp();
		}
		/** @return the build's version line */
		public String version() {
			return buildConfig().getVersionString();
		}
		public double scale() { return getCurrent().getScale(); }
		public long modifiedTime() {
			return getCurrent().getModifiedTime();
		}
		public long size() {
			return getCurrent().getSize();
		}	
		public boolean isReadOnly() {
			return getCurrent().isReadOnly();
		}
		public boolean isHidden() {
			return getCurrent().isHidden();
		}
		public boolean isTest() {
			return getCurrent().getReader().isTest();
		}
		public void reload() {
			getCurrent().reload();
		}
		public void compose(Bitmap background, Bitmap skin, Bitmap overlay, Bitmap optional) {
			getCurrent().setIcons(background, skin, overlay, optional);
		}
		public void cancel(Worker task) {
			getCurrent().cancel(task);
		}
		public void dispose() {
			getCurrent().dispose();
		}
		public void remove(String path) {
			getCurrent().remove(path);
		}
		public void seek(long offset) {
			getCurrent().seek(offset);
		}
		public void move(String path) {
			getCurrent().move(path);
		}
		public boolean isDirty() {
			return getCurrent().isDirty();
		}
		public boolean isBusy() {
			return getCurrent().isBusy();
		}
		/** True on the render thread, where UI can be built at once; elsewhere work is enqueued. */
		public boolean isReady() {
			return getCurrent().isHidden();
		}
		/** Queues the worker for the render loop. */
		public void enqueue(Worker task) {
			getCurrent().enqueue(task);
		}
		public boolean isDebugMode() {
			return getCurrent().isDebug();
		}
	}


	public static final class Graphics implements app.graphics.TextureService {
		public void loadBitmap(final Callback<Bitmap> callback, final DataSource file) {
			getCurrent().loadBitmap(callback, file);
		}
		/** Same as loadBitmap. */
		public void load(final Callback<Bitmap> callback, final DataSource file) {
			loadBitmap(callback, file);
		}
		/** A render target of the given size, as the workspace's createFrameBuffer makes it. */
		public TextureBatch createRenderTarget(int width, int height) {
			return getCurrent().createFrameBuffer(width, height);
		}
		/** Makes the screen's shared context the render target again after drawing into a texture. */
		public void resetRenderTarget() {
			app.font.shader.DirectGL.context.begin();
		}
		public Bitmap wrap(byte[] imageData) {
			return getCurrent().wrap(imageData);
		}
		/** Same as wrap. */
		public Bitmap decodeBitmap(byte[] imageData) {
			return wrap(imageData);
		}
		/** Same as skinPages. */
		public AtlasPageSet getPageSet() {
			return skinPages();
		}
		/** The display of the current workspace. */
		public DisplayBase getDisplay() {
			return getCurrent().getDisplay();
		}
		/** Same as getPageSet: the app's shared atlas pages. */
		public AtlasPageSet getPages() {
			return getPageSet();
		}
		/** Same as toTexture. */
		public Texture createTexture(final Bitmap image, final Texture.TextureFilter filter, final AtlasPageSet scaleSource) {
			return toTexture(image, filter, scaleSource);
		}
		/** Same as toTexture with the default filter. */
		public Texture createImage(final Bitmap image, final AtlasPageSet scaleSource) {
			return toTexture(image, scaleSource);
		}
		/** Same as toTexture of the encoded image. */
		public Texture loadTexture(final byte[] png, final Texture.TextureFilter filter, final AtlasPageSet scaleSource) {
			return toTexture(png, filter, scaleSource);
		}

		/**
		 * Each shorter overload fills in defaults. loadTexture(cb, img) becomes loadTexture(cb,
		 * img, DEFAULT_FILTER, skinPages(), true).
		 */
		public void loadTexture(final Callback<Texture> callback, final DataSource image) {
			loadTexture(callback, image, Texture.DEFAULT_FILTER);
		}

		public void loadTexture(final Callback<Texture> callback, final DataSource image, final Texture.TextureFilter filter) {
			loadTexture(callback, image, filter, skinPages());
		}

		public void loadTexture(final Callback<Texture> callback, final DataSource image, final AtlasPageSet scaleSource) {
			loadTexture(callback, image, Texture.DEFAULT_FILTER, scaleSource);
		}

		public void loadTexture(final Callback<Texture> callback, final DataSource image, final Texture.TextureFilter samplingMethod, final AtlasPageSet scaleSource) {
			loadTexture(callback, image, samplingMethod, scaleSource, true);
		}
		public void loadTexture(final Callback<Texture> callback, final DataSource image, final Texture.TextureFilter filter, final AtlasPageSet scaleSource, boolean disposeBitmap) {
			getCurrent().loadTexture(callback, image, filter, scaleSource, disposeBitmap);
		}
		/**
		 * Same default chain: DEFAULT_FILTER, skinPages() of the current workspace, and
		 * disposeWhenReplaced true.
		 */
		public Texture toTexture(final Bitmap image) {
			return toTexture(image, Texture.DEFAULT_FILTER);
		}
		public Texture toTexture(final Bitmap image, final Texture.TextureFilter filter) {
			return toTexture(image, filter, skinPages());
		}
		public Texture toTexture(final Bitmap image, final AtlasPageSet scaleSource) {
			return toTexture(image, Texture.DEFAULT_FILTER, scaleSource);
		}

		public Texture toTexture(final Bitmap image, final Texture.TextureFilter samplingMethod, final AtlasPageSet scaleSource) {
			return toTexture(image, samplingMethod, scaleSource, true);
		}
		public Texture toTexture(final Bitmap image, final Texture.TextureFilter samplingMethod, final AtlasPageSet scaleSource, boolean disposeWhenReplaced) {
			return getCurrent().createTexture(image, samplingMethod, scaleSource, disposeWhenReplaced);
		}
		/**
		 * The byte-array form has no default for filter; only disposeWhenReplaced defaults to
		 * true.
		 */
		public Texture toTexture(final byte[] png, final Texture.TextureFilter filter, AtlasPageSet scaleSource) {
			return toTexture(png, filter, scaleSource, true);
		}
		public Texture toTexture(final byte[] png, final Texture.TextureFilter filter, final AtlasPageSet scaleSource, boolean disposeWhenReplaced) {
			return getCurrent().decodeTexture(png, filter, scaleSource, disposeWhenReplaced);
		}
		public TextureBatch batch(int quads, int indices) {
			return batch(quads, indices, Texture.DEFAULT_FILTER);
		}
		@Override
		public TextureBatch createBatch(int width, int height) {
			return batch(width, height);
		}
		/**
		 * Only the filter gets a default; quads and indices pass through unchanged.
		 */
		public TextureBatch batch(int quads, int indices, Texture.TextureFilter defaultFilter) {
			return getCurrent().createBatch(quads, indices, defaultFilter);
		}
		public AtlasPageSet page(int index) {
			return getCurrent().getAt(index);
		}
		public int index() {
			return getCurrent().getIndex();
		}
		public AudioGroup music() {
			return getCurrent().getFxVolumeBg();
		}
		public AudioGroup sound() {
			return getCurrent().getFxVolumeFg();
		}
		/** @return current encoding */
		public String encoding() {
			return getCurrent().getEncoding();
		}
		/**
		 * Resolved on every call, so the default pages follow the workspace that is current at
		 * that moment.
		 */
		public AtlasPageSet skinPages() {
			return getCurrent().getDefaultAtlas();
		}
		public AtlasPageSet defaultPages() {
			return getCurrent().getDefaultAtlas();
		}
		public AtlasPageSet range(String namespace, int min, int max) {
			return getCurrent().getRange(namespace, min, max);
		}
		public AtlasPageSet range(String namespace, int min, int max, boolean sequential, boolean singleTexture, boolean x2id) {
			return getCurrent().createAtlasWithFlags(namespace, min, max, sequential, singleTexture, x2id);
		}
		public void close() {
			getCurrent().close();
		}
		public void loadMusic(final Callback<Music2> callback, final DataSource file) {
			// The default scope is the world's triggers.
			loadMusic(callback, file, getWorld().triggers());
		}
		/** Same as loadMusic. */
		public void loadWith(final Callback<Music2> callback, final DataSource file) {
			loadMusic(callback, file);
		}
		public void loadMusic(final Callback<Music2> callback, final DataSource file, final Triggered scope) {
			// The caller's callback is wrapped by the workspace's effect group (convertMusicCallback) rather than
			// passed on directly.
			getCurrent().loadMusic(getCurrent().getFxVolume().convertMusicCallback(callback), file, scope);
		}
		public void loadSound(final Callback<Sound2> callback, final DataSource file) {
			loadSound(callback, file, getWorld().triggers());
		}
		public void loadSound(final Callback<Sound2> callback, final DataSource file, final Triggered scope) {
			// Wrapped by convertSoundCallback in the same way as music.
			getCurrent().loadSound(getCurrent().getFxVolume().convertSoundCallback(callback), file, scope);
		}
		public void release(AtlasPageSet resources) {
			getCurrent().removeAtlas(resources);
		}
	}

	public static final class WorldStore {
		/**
		 * The feature flag ModdingMenu reads (avatar and coin offers, featured and latest maps);
		 * nothing here turns it on, so it answers false.
		 */
		public boolean isEnabled() {
			return false;
		}

		/**
		 * @return a peripheral instance of the given type
		 */
		public Typed typed(Typed.TypeInfo use) {
			return getCurrent().getTyped(use);
		}

		public TouchSource touch() {
			return getCurrent().getTouch();
		}

		public Keyboard writer() {
			return getCurrent().getWriter();
		}

		public Keyboard touchKeyboard() {
			return getCurrent().getWriter();
		}
		public Keyboard keyboard() {
			return getCurrent().getKeyboard();
		}

		public Mouse mouse() {
			return getCurrent().getMouse();
		}

		/**
		 * True only when mouse(), which reads getMouse, returns non-null.
		 */
		public boolean hasMouse() {
			return mouse() != null;
		}

		public Triggered triggers() {
			return getCurrent().getSelection();
		}
		/** Same as triggers. */
		public Triggered getTrigger() {
			return triggers();
		}
		/** Same as triggers. */
		public Triggered triggered() {
			return triggers();
		}
		public String language() {
			return getCurrent().getLanguage();
		}
		public DisplayBase display() {
			return getCurrent().getDisplay();
		}
		/** @return the description of the graphics and audio */
		public String describe() {
			return getCurrent().getEncoding();
		}
		/** Same as display. */
		public DisplayBase get() {
			return display();
		}
		/** Same as display. */
		public DisplayBase current() {
			return display();
		}
	}

	public static final class SettingsStore {

		public void setString(String hashcode) {
			getCurrent().setString(hashcode);
		}
		public void setProxy(Proxy2 proxy) {
			getCurrent().setProxy(proxy);
		}

		public TextConnection lookup(String key) {
			return getCurrent().lookup(key);
		}

		public String name() {
			return getCurrent().describeStorage();
		}

		public void refresh() {
			getCurrent().refresh();
		}

		public void focus() {
			getCurrent().focus();
		}

		public void clearSelection() {
			getCurrent().clearSelection();
		}

		public void rename(String name) {
			getCurrent().rename(name);
		}

		/** @return the description of the machine */
		public String describe() {
			return getCurrent().getLanguage();
		}

		/** @return true when reports list their entries on one line */
		public boolean isSingleLine() {
			return getCurrent().isSingleLine();
		}
	}

	/**
	 * The app's own files, under its folder in asset storage; temporary files go to temp storage.
	 */
	public static final class FileStore {
		/** The description of the storage areas, as one text block. */
		public Renderable getPath() {
			return textBlock(getCurrent().describeStorage());
		}
		public StorageFile resolve(String path) {
			return getCurrent().getFile(path, false);
		}
		/** Same as resolve. */
		public StorageFile file(String path) {
			return resolve(path);
		}
		/** Same as resolve. */
		public StorageFile dir(String path) {
			return resolve(path);
		}
		/** Same as resolve. */
		public StorageFile load(String path) {
			return resolve(path);
		}
		/** Same as resolve. */
		public StorageFile loadImage(String path) {
			return resolve(path);
		}
		/** Same as resolve: the named clip among the app's own files. */
		public StorageFile triggered(String path) {
			return resolve(path);
		}
		/** Same as resolve. */
		public StorageFile getDirectory(String path) {
			return resolve(path);
		}
		/** With special, the folder of the app's mode. */
		public StorageFile getDirectory(String path, boolean special) {
			return getCurrent().getFile(path, special);
		}
		/** A new file in temp storage whose name ends in the given suffix. */
		public StorageFile createTempFile(String suffix) {
			return getCurrent().resolve(suffix);
		}
		public boolean supports(StorageFile.StorageType type) {
			return getCurrent().isAvailable(type);
		}
		public void requestAccess(StorageFile.StorageType type, Action onChange) {
			getCurrent().requestStorage(type, onChange);
		}
	}

	/**
	 * The running device's details, the same lines Logs.platformInfo writes, one text block each.
	 */
	public static final class DeviceInfo {
		public Renderable getLabel() {
			return textBlock(getCurrent().describe());
		}
		public Renderable getHost() {
			return textBlock(AppContext.settings.describe());
		}
		public Renderable getName() {
			return textBlock(getCurrent().describeNetwork());
		}
		public Renderable getTime() {
			return textBlock(String.valueOf(AppContext.input.timestamp()));
		}
		public Renderable getMode() {
			return textBlock(AppContext.world.describe());
		}
	}

	public static final class ResourceStore {
		public String rootPath() {
			return getCurrent().getRootPath();
		}
		/**
		 * Check whether or not the store has the given capability.
		 * @param capability a capability to request availability
		 * @return availability
		 */
		public boolean isAvailable(StorageFile.StorageType capability) {
			return getCurrent().isAvailable(capability);
		}
		/** Whether the given root can be used: external storage is the home store, internal the local stores. */
		public boolean has(StorageFile.Flag flag) {
			return isAvailable(flag == StorageFile.Flag.EXTERNAL ? StorageFile.StorageType.STORE_HOME : StorageFile.StorageType.STORE_CONF);
		}
		public StorageFile peek(String path) {
			return getCurrent().peek(path);
		}
		public StorageFile find(String path) {
			return getCurrent().find(path);
		}
		/** Open a file. */
		public StorageFile open(String path) {
			// Opens without generating, the same as open(path, false).
			return open(path, false);
		}
		public StorageFile open(String path, boolean canGenerate) {
			return getCurrent().getFile(path, canGenerate);
		}
		public StorageFile locate(String path) {
			return getCurrent().locate(path);
		}
		public StorageFile resolve(String path) {
			return getCurrent().resolve(path);
		}
		/** Same as open. */
		public StorageFile resolve(String path, boolean canGenerate) {
			return open(path, canGenerate);
		}
		/** A file of the given storage area. */
		public StorageFile resolve(StorageFile.StorageType type, String path) {
			return getCurrent().getFile(type, path);
		}
		/** Same as find: a file in the user's home storage. */
		public StorageFile file(String path) {
			return find(path);
		}
		/** Same as find. */
		public StorageFile folder(String path) {
			return find(path);
		}
		/** Same as find. */
		public StorageFile getFile(String path) {
			return find(path);
		}
		/** @return the description of the storage areas */
		public String describe() {
			return getCurrent().describeStorage();
		}
		public void scan(StorageFile.StorageType type, Action processor) {
			getCurrent().requestStorage(type, processor);
		}
		/**
		 * @param type the storage type to check
		 */
		public boolean exists(StorageFile.StorageType type) {
			return getCurrent().isWritable(type);
		}
	}


	/** The workspace's music group, as the scenes play and stop their music. */
	public static final class Audio {
		public AudioGroup music() {
			return getCurrent().getFxVolumeBg();
		}
		/** Audio counts as enabled while the music group is not muted. */
		public boolean isEnabled() {
			return !AudioGroup.isMuted(music());
		}
	}

	public static final class GameSession {
		/**
		 * Arguments are passed through in this order; the name gives the timeout in seconds.
		 */
		public void connect(String host, String userId_Token, int port, int timeout_seconds) {
			getCurrent().scheduleNotification(host, userId_Token, port, timeout_seconds);
		}

		public ChatContext chat() {
			return getCurrent().getChatContext();
		}

		/** The signed-in user's chat context, which holds the user's locale. */
		public ChatContext getUser() {
			return chat();
		}

		/** Same as chat: the chat context of the active account. */
		public ChatContext getActiveContext() {
			return chat();
		}

		public boolean isOpen() {
			return getCurrent().isOpen();
		}

		public RandomSource random() {
			return getCurrent().getRandom();
		}

		public void run(Action worker) {
			getCurrent().addAction(worker);
		}

		public void queue(Action state) {
			getCurrent().addAction(state);
		}

		public void flushAll() {
			getCurrent().flushAll();
		}

		public ExchangeStore[] editors() {
			return getCurrent().getEditors();
		}

		public boolean isSaved() {
			return getCurrent().isRecording();
		}

		public String rootName() {
			return getCurrent().getRootName();
		}

		/** @return the description of the network */
		public String describe() {
			return getCurrent().describeNetwork();
		}
	}
}
