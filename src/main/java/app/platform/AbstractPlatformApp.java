/*
 * Implements the shared LibGDX side of PlatformApplication. A WorkerPool created in setupPlatform
 * runs and cancels background workers, and a clock measured from startNanos feeds the elapsed-time
 * getters. Each lifecycle override records mainThread before delegating, so isHidden can tell
 * whether a caller is on that thread. The decode methods share one path: encoded image bytes go
 * into a LibGDX Pixmap, pixmapToBuffer or pixmapToBytes turns its pixels into RGBA data, a
 * DirectGL or Bitmap factory builds the result, and then the Pixmap is disposed. setupPlatform
 * must run before releaseResources, getCacheSize or getCacheCapacity, which use cache without a
 * null check.
 */
package app.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;

import java.nio.ByteBuffer;

import app.distribution.Platform;
import app.font.shader.DirectGL;
import app.font.shader.GLTextureAtlas;
import app.font.shader.ShadedTile;
import app.font.shader.SolidTile;
import app.font.shader.Tile;
import app.font.shader.TexturedTile;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.ReadableTexture;
import app.graphics.texture.Texture;
import app.graphics.texture.TextureBatch;
import app.graphics.texture.TextureRenderer;
import app.image.Bitmap;
import app.layout.scale.ResolutionScaler;
import app.logging.Logs;
import app.nav.LifecycleRunner;
import app.render.buffer.PixelBuffers;
import app.render.task.Worker;
import app.render.task.WorkerPool;
import app.workspace.AppSession;
import gfx.atlas.pages.AtlasPageSet;

/**
 * Base LibGDX application providing basics.
 */
public abstract class AbstractPlatformApp extends PlatformApplication {

	/**
	 * Launch settings whose create factory also installs the default ResolutionScaler; a Builder
	 * made with new keeps whatever scaler LaunchConfig starts with.
	 */
	public static final class Builder extends PlatformApplication.LaunchConfig {
		public static Builder create() {
			Builder result = new Builder();
			result.scaler = ResolutionScaler.defaults();
			return result;
		}
	}

	//used to run workers
	public WorkerPool cache;

	//reference time for the elapsed time
	public long startNanos;

	//thread of the last lifecycle call
	public Thread mainThread;

	//when set, any thread counts as the main thread
	public boolean allowAnyThread = false;

	//the app session, on the device's id
	public final AppSession session;

	public AbstractPlatformApp(LifecycleRunner lc, Builder cfg) {
		super(cfg, lc);
		// The session is built once from cfg.androidId and is never replaced, because the field is
		// final.
		session = new AppSession(cfg.androidId);
	}

	@Override
	public AppSession getSession() {
		return session;
	}

	@Override
	public boolean isOnOtherThread() {
		// True once setupPlatform has made a pool that reports at least one thread; before that
		// cache is null and this returns false.
		return cache != null && cache.threadCount() > 0;
	}

	@Override
	public final double getScale() {
		// Elapsed seconds since startNanos as a double, e.g. 1,500,000,000 ns gives 1.5; because
		// setupPlatform moves startNanos back 30 days, values start near 2,592,000.
		return (double)(System.nanoTime() - startNanos) / 1000000000.0;
	}

	@Override
	public void reload() {
		// Sleeps in 10 ms steps until frameCount rises above the value read here, so it returns
		// only after at least one more frame has been counted.
		int count = frameCount;
		while (count >= frameCount) {
			try {
				Thread.sleep(10);
			} catch (Exception e) {
				//we ignore this one
			}
		}
	}

	@Override
	public void setupPlatform() {
		this.cache = new WorkerPool(16);
		// 2,592,000,000,000,000 ns is 30 × 86,400 s × 10^9, so getSize reads about 2,592,000,000
		// right after setup instead of starting near zero.
		this.startNanos = System.nanoTime() - 2592000000000000L; //start it 30 days earlier
	}

	@Override
	public void releaseResources() {
		cache.dispose();
	}

	@Override
	public final long getSize() {
		// Whole milliseconds since startNanos; the integer division drops the remainder, so
		// 1,999,999 ns counts as 1 ms.
		return (System.nanoTime() - startNanos) / 1000000;
	}

	@Override
	public long getMillis() {
		// Same value as getSize, so it includes the 30-day offset.
		return getSize();
	}

	@Override
	public void cancel(Worker w) {
		// Reads cache once into a local, so the null check and the lock use the same pool.
		WorkerPool pool = cache;
		// A worker that a thread already took keeps running; only a pending one is dropped.
		if (pool != null) {
			// pendingTasks and pendingPriorities are removed at the same index under the pool's
			// lock, which keeps each task paired with its priority; indexOf finds only the first
			// matching entry.
			synchronized (pool.lock) {
				int i = pool.pendingTasks.indexOf(w);
				if (i >= 0) {
					pool.pendingTasks.remove(i);
					pool.pendingPriorities.remove(i);
				}
			}
		}
	}

	@Override
	public void addWorker(Worker w, Worker.Priority p) {
		WorkerPool pool = cache;
		// Before setupPlatform the pool is null, and the worker is dropped without running and
		// without any error.
		if (pool != null) pool.submit(w, p);
	}

	@Override
	public ReadableTexture decodeReadable(byte[] data, Texture.TextureFilter filter, boolean mipmaps) {
		// The pixmap is disposed only after DirectGL has built the region, because for RGBA8888
		// pixmapToBuffer hands over the pixmap's own pixel buffer.
		Pixmap pixmap = new Pixmap(data, 0, data.length);
		SolidTile result = DirectGL.createRegion(pixmap.getWidth(), pixmap.getHeight(), pixmapToBuffer(pixmap), filter, mipmaps);
		pixmap.dispose();
		return result;
	}

	@Override
	public TextureRenderer decodeRenderer(byte[] data, Texture.TextureFilter filter, boolean mipmaps) {
		// Same decode, build and dispose order as decodeReadable.
		Pixmap pixmap = new Pixmap(data, 0, data.length);
		ShadedTile result = DirectGL.createSprite(pixmap.getWidth(), pixmap.getHeight(), pixmapToBuffer(pixmap), filter, mipmaps);
		pixmap.dispose();
		return result;
	}

	@Override
	public final void create() {
		// Every lifecycle entry point records the calling thread before delegating, so mainThread
		// names the thread of the latest callback.
		this.mainThread = Thread.currentThread();
		super.create();
	}

	@Override
	public final void dispose() {
		this.mainThread = Thread.currentThread();
		super.dispose();

	}

	@Override
	public final Platform platformType() {
		final Platform result;

		// Desktop and HeadlessDesktop both derive the platform from the os.name property; any
		// other type, such as WebGL, throws.
		switch (Gdx.app.getType()) {
		case Android:
			result = Platform.MOBILE_ANDROID;
			break;
		case Desktop:
			result = Platform.fromOsName(System.getProperty("os.name"));
			break;
		case HeadlessDesktop:
			result = Platform.fromOsName(System.getProperty("os.name"));
			break;
		case iOS:
			result = Platform.MOBILE_IOS;
			break;
		default:
			throw new RuntimeWrapperException("Application type not implemented: " + Gdx.app.getType());
		}

		return result;
	}

	@Override
	public final void pause() {
		this.mainThread = Thread.currentThread();
		super.pause();
	}

	@Override
	public final void render() {
		this.mainThread = Thread.currentThread();
		super.render();
	}

	@Override
	public final void resize(int width, int height) {
		this.mainThread = Thread.currentThread();
		super.resize(width, height);
	}

	@Override
	public final void resume() {
		this.mainThread = Thread.currentThread();
		super.resume();
	}

	@Override
	public boolean isHidden() {
		// Before the first lifecycle call mainThread is null, so this is false on every thread
		// unless allowAnyThread is set.
		return allowAnyThread || Thread.currentThread() == mainThread;
	}

	@Override
	public long getMaxMemory() {
		return Runtime.getRuntime().maxMemory();
	}

	@Override
	public int getCacheSize() {
		// Counts idle pool threads; getCacheCapacity returns the total thread count.
		return cache.countIdle();
	}

	@Override
	public int getCacheCapacity() {
		return cache.threadCount();
	}

	@Override
	public void seek(long seekMs) {
		try {
			// An interrupt ends the wait early and is only logged; a negative seekMs makes
			// Thread.sleep throw IllegalArgumentException, which is not caught.
			Thread.sleep(seekMs);
		} catch (InterruptedException e) {
			Logs.debug("Error during sleep.", e);
		}
	}

	public final byte[] pixmapToBytes(Pixmap pixmap, boolean forCanvas) {
		Pixmap.Format format = pixmap.getFormat();
		final int width = pixmap.getWidth();
		final int height = pixmap.getHeight();
		// The output always has 4 bytes per pixel, whatever the source format; e.g. a 3×2 pixmap
		// gives 24 bytes.
		byte[] bytes = new byte[width * 4 * height];
		int j = 0;

		if (format == Pixmap.Format.RGBA8888) {
			// RGBA8888 pixels are copied straight from the pixmap's buffer; the canvas variant
			// then reorders them with PixelBuffers.rotatePixelBytes.
			pixmap.getPixels().get(bytes);
			if (forCanvas) {
				PixelBuffers.rotatePixelBytes(bytes);
			}
		} else {
			if (forCanvas) {
				// [r, g, b, a] -> [a, r, g, b]
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						// getPixel returns the colour packed as RGBA8888, so 0x11223344 becomes
						// the bytes 44 11 22 33 here and 11 22 33 44 in the plain branch below.
						int color = pixmap.getPixel(x, y);
						bytes[j++] = (byte)((color >>> 0) & 0xFF); //a
						bytes[j++] = (byte)((color >>> 24) & 0xFF); //r
						bytes[j++] = (byte)((color >>> 16) & 0xFF); //g
						bytes[j++] = (byte)((color >>> 8) & 0xFF); //b
					}
				}
			} else {
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						int color = pixmap.getPixel(x, y);
						bytes[j++] = (byte)((color >>> 24) & 0xFF); //r
						bytes[j++] = (byte)((color >>> 16) & 0xFF); //g
						bytes[j++] = (byte)((color >>> 8) & 0xFF); //b
						bytes[j++] = (byte)((color >>> 0) & 0xFF); //a
					}
				}
			}
		}

		return bytes;
	}

	public final ByteBuffer pixmapToBuffer(Pixmap data) {
		ByteBuffer buffer;
		// For RGBA8888 no copy is made: the returned buffer is the pixmap's own and is usable only
		// until the pixmap is disposed. Other formats are converted to RGBA bytes and passed to
		// DirectGL.dataHandler.allocateBytes.
		if (data.getFormat() == Pixmap.Format.RGBA8888) {
			buffer = data.getPixels();
		} else {
			buffer = DirectGL.dataHandler.allocateBytes(pixmapToBytes(data, false));
		}
		return buffer;
	}

	@Override
	public Bitmap wrap(byte[] data) {
		Pixmap pixmap = new Pixmap(data, 0, data.length);
		// Bitmap receives a separate byte array in canvas order, so it does not rely on the pixmap
		// after disposal.
		Bitmap result = Bitmap.create(pixmap.getWidth(), pixmap.getHeight(), pixmapToBytes(pixmap, true));
		pixmap.dispose();
		return result;
	}

	@Override
	public Texture decodeTexture(byte[] data, Texture.TextureFilter filter, AtlasPageSet atlas, boolean mipmaps) {
		Pixmap pixmap = new Pixmap(data, 0, data.length);
		// The atlas must be a GLTextureAtlas; any other AtlasPageSet fails the cast with
		// ClassCastException.
		Tile result = DirectGL.createPackedRegion(pixmap.getWidth(), pixmap.getHeight(), pixmapToBuffer(pixmap), filter, mipmaps, (GLTextureAtlas)atlas);
		pixmap.dispose();
		return result;
	}

	@Override
	public TextureBatch decodeTextureBatch(byte[] data, Texture.TextureFilter filter, boolean mipmaps) {
		Pixmap pixmap = new Pixmap(data, 0, data.length);
		TexturedTile result = DirectGL.createPage(pixmap.getWidth(), pixmap.getHeight(), pixmapToBuffer(pixmap), filter, mipmaps);
		pixmap.dispose();
		return result;
	}

}
