package app.version2;

import static org.junit.Assert.assertEquals;

import app.betting.offer.GameSettings;
import app.version.EngineInfo;

import org.junit.Test;

/** The version check the game's open and join actions go through before they run. */
public class VersionGuardTest {

	@Test
	public void anAcceptedEngineRunsTheActionOnce() {
		GameSettings settings = new GameSettings();
		settings.state = new EngineInfo();
		int[] runs = {0};
		VersionGuard.runIfCompatible(settings, () -> runs[0]++);
		VersionGuard.runIfCompatible(settings.getState(), () -> runs[0]++);
		assertEquals(2, runs[0]);
	}
}
