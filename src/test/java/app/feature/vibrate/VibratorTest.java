package app.feature.vibrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.nav.AppContext;
import app.nav.ClockHost;
import game.platform.Started;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Haptic feedback: the running program's vibrator feature, looked up as the game does, vibrates the device. */
@RunWith(RobolectricTestRunner.class)
public class VibratorTest {

	@After
	public void removeTheHost() {
		ClockHost.remove();
	}

	@Test
	public void theVibratorFeatureVibratesTheDeviceForTwoSeconds() throws Exception {
		Started.start();
		((Vibrator) AppContext.get().lookup(Vibrator.KEY)).vibrate();
		android.os.Vibrator device = RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class);
		assertEquals(2000, shadowOf(device).getMilliseconds());
	}
}
