package app.achievements;

import static org.junit.Assert.assertEquals;

import app.achievements.AchievementDefinition.AchievementId;
import app.achievements.AchievementDefinition.AchievementType;
import app.cache.Settings2;
import app.logging.Logger;
import app.logging.Logs;
import app.nav.ClockHost;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AchievementManagerTest {

	// The lock is stamped with a new id, which reads the host's clock; the host here answers the clock calls only.
	// A failed lock check is logged, so a logger is set for the run.
	@BeforeClass
	public static void installClock() {
		ClockHost.install();
		Logs.LoggerHolder.setInstance(Logger.NO_OP);
	}

	@AfterClass
	public static void clearLogger() {
		Logs.LoggerHolder.setInstance(null);
		ClockHost.remove();
	}

	private static AchievementDefinition[] definitions() {
		return new AchievementDefinition[] {
				AchievementDefinition.create(new AchievementId("first_win"), AchievementType.AWARD, 1, "First win", "Win a game"),
				AchievementDefinition.create(new AchievementId("turns"), AchievementType.WORTH, 2, "Turns", "Turns played") };
	}

	@Test
	public void progressSavedWithChecksumIsReloaded() {
		AchievementDefinition[] defs = definitions();
		AchievementManager manager = new AchievementManager(null, defs, null);
		manager.progress.put(defs[1].getKey(), 42L);
		manager.timePlayed = 900;

		AchievementManager reloaded = new AchievementManager(manager.buildSaveData(), definitions(), null);

		assertEquals(42L, reloaded.getProgress(new AchievementId("turns")));
		assertEquals(0L, reloaded.getProgress(new AchievementId("first_win")));
		assertEquals(900L, reloaded.getTimePlayed());
	}

	@Test
	public void editedProgressFailsTheLockAndIsReset() {
		AchievementDefinition[] defs = definitions();
		AchievementManager manager = new AchievementManager(null, defs, null);
		manager.progress.put(defs[1].getKey(), 42L);
		manager.timePlayed = 900;
		Settings2 saved = manager.buildSaveData();
		saved.setLong("mark_turns", 5000);

		AchievementManager reloaded = new AchievementManager(saved, definitions(), null);

		assertEquals(0L, reloaded.getProgress(new AchievementId("turns")));
		assertEquals(900L, reloaded.getTimePlayed());
	}

	@Test
	public void missingLockResetsProgress() {
		Settings2 saved = new Settings2();
		saved.setLong("mark_first_win", 1);

		AchievementManager reloaded = new AchievementManager(saved, definitions(), null);

		assertEquals(0L, reloaded.getProgress(new AchievementId("first_win")));
	}
}
