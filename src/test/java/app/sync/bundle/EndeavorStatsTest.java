package app.sync.bundle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bundle.download.PackId;
import app.cache.Settings2;
import app.id.IdCodec;
import app.id.Uid;
import app.id.UniqueId;
import app.math.HashUtil;
import game.platform.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndeavorStatsTest {

	// Uid's sequencer reads the running program's clock; a failed lock check goes to its log.
	@Before
	public void start() throws Exception {
		Started.start();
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
