package game.platform;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Method;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;

import app.nav.ClockHost;
import app.platform.AbstractPlatformApp;
import app.clock.sync.TimeKeeper;
import app.loader2.Loader;

import standin.gl.StandInGL20;
import standin.server.GameServer;

/**
 * The tests' running program: Robolectric starts MainActivity and the libGDX listener is created
 * on the stand-in GL, with discovery pointed at the stand-in game server on loopback.
 */
public final class Started {

	private static String discoveryBase;

	/** The maker's contact address the catalog's setting gives: one on this machine. */
	public static final String MAIL = "maker@127.0.0.1";

	private static final List<AbstractPlatformApp> running = new ArrayList<>();

	private Started() {
	}

	public static MainActivity start() throws Exception {
		// libGDX 1.9.10 has no natives for Arm; its own switch skips loading them
		GdxNativesLoader.disableNativesLoading = true;
		if (discoveryBase == null) {
			discoveryBase = new GameServer().start().getBase();
		}
		System.setProperty("app.net.discoveryBase", discoveryBase);
		System.setProperty("sale.key", saleKey());
		System.setProperty("catalog.mail", MAIL); // the maker's contact address (its copyright's)
		// the device's external storage is mounted, as a device has it (the pack store lists its map folders)
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// the package is signed, as an installer leaves it on a device (a release key's certificate)
		Application host = org.robolectric.RuntimeEnvironment.getApplication();
		org.robolectric.Shadows.shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).signatures =
				new android.content.pm.Signature[] {new android.content.pm.Signature(Started.class.getResourceAsStream("signing.cer").readAllBytes())};
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Gdx.gl = Gdx.gl20 = new StandInGL20();
		activity.getApplicationListener().create();
		// the device's GL surface reports its size, as it does once created: frames draw from then on
		android.util.DisplayMetrics size = activity.getResources().getDisplayMetrics();
		activity.getApplicationListener().resize(size.widthPixels, size.heightPixels);
		running.add((AbstractPlatformApp) activity.getApplicationListener());
		return activity;
	}

	/**
	 * Releases the programs this test started through their own releaseResources (which disposes
	 * the worker pool), waits for their worker threads to end and, as the program's shutdown does,
	 * stops the clock synced with the server.
	 */
	public static void release() throws InterruptedException {
		for (AbstractPlatformApp app : running) {
			app.releaseResources();
			for (Object thread : app.cache.threads) {
				((Thread) thread).join(10000);
			}
		}
		running.clear();
		TimeKeeper.stop();
		if (Loader.ready == null) { // the background load (once a process) the released program left unfinished starts over in the next
			Loader.loading = false;
			Loader.listeners = null;
		}
	}

	/** The test application (robolectric.properties): after each test, releases what it started and removes the host. */
	public static final class Teardown extends Application implements TestLifecycleApplication {

		@Override
		public void beforeTest(Method method) {
		}

		@Override
		public void prepareTest(Object test) {
		}

		@Override
		public void afterTest(Method method) {
			ClockHost.remove();
		}
	}

	/** The sale service's public key setting, in the "rsa2048p_" form RsaCipher reads: a new key. */
	public static String saleKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		RSAPublicKey key = (RSAPublicKey) generator.generateKeyPair().getPublic();
		byte[] modulus = key.getModulus().toByteArray();
		byte[] exponent = key.getPublicExponent().toByteArray();
		byte[] bytes = new byte[2 + modulus.length + exponent.length];
		bytes[0] = (byte) (modulus.length >> 8);
		bytes[1] = (byte) modulus.length;
		System.arraycopy(modulus, 0, bytes, 2, modulus.length);
		System.arraycopy(exponent, 0, bytes, 2 + modulus.length, exponent.length);
		return "rsa2048p_" + Base64.getEncoder().encodeToString(bytes);
	}
}
