package app.sync.bundle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bundle.download.PackId;
import app.cache.Settings2;
import app.id.IdCodec;
import app.id.Uid;
import app.id.UniqueId;
import app.logging.Logger;
import app.logging.Logs;
import app.math.HashUtil;
import app.nav.AppContext;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class EndeavorStatsTest {

	// Uid's sequencer reads the host's clock; the host here answers the clock calls only.
	// A failed lock check is logged, so a logger is set for the run.
	@BeforeClass
	public static void installClock() {
		AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
				new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "currentTimeMillis": return System.currentTimeMillis();
						case "monotonicNanos": return System.nanoTime();
						default: throw new UnsupportedOperationException(method.getName());
					}
				}));
		Logs.LoggerHolder.setInstance(Logger.NO_OP);
	}

	@AfterClass
	public static void clearClock() {
		Logs.LoggerHolder.setInstance(null);
		AppContext.setGame(null);
	}

	private static Settings2 saved(String done, String lockedDone) {
		Settings2 settings = new Settings2();
		settings.setString("done", done);
		int code = HashUtil.hashCharSequence("lock:" + (long) HashUtil.hashCharSequence(lockedDone));
		settings.setString("lock", IdCodec.encode(new UniqueId(new Uid(5L, 6L), code)));
		return settings;
	}

	@Test
	public void doneMissionsUnderTheirLockAreRead() {
		Uid first = new Uid(1L, 2L);
		Uid second = new Uid(3L, 4L);
		String done = first + ";" + second;

		EndeavorStats stats = new EndeavorStats(saved(done, done), null);

		assertTrue(stats.hasMission(new PackId(first)));
		assertTrue(stats.hasMission(new PackId(second)));
		assertFalse(stats.hasMission(null));
	}

	@Test
	public void editedDoneListFailsTheLockAndMissionsAreReset() {
		Uid first = new Uid(1L, 2L);
		Uid second = new Uid(3L, 4L);
		EndeavorStats stats = new EndeavorStats(saved(first + ";" + second, first.toString()), null);

		assertFalse(stats.hasMission(new PackId(first)));
		assertFalse(stats.hasMission(new PackId(second)));
	}
}
