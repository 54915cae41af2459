package app.achievements;

import static org.junit.Assert.assertEquals;

import app.achievements.AchievementDefinition.AchievementId;
import app.achievements.AchievementDefinition.AchievementType;
import app.cache.Settings2;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {

	// The lock is stamped with a new id, which reads the running program's clock.
	// A failed lock check goes to the program's log.
	@Before
	public void start() throws Exception {
		Started.start();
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
