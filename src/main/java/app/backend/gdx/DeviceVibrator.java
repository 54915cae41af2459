package app.backend.gdx;

import app.feature.vibrate.Vibrator;
import app.logging.Logs;

import com.badlogic.gdx.Gdx;

/**
 * Provides libGDX specific functionality to provide haptic feedback.
 * 
 */
public final class DeviceVibrator extends Vibrator.VibrateBase {

	@Override
	public void vibrate() {
		try {
			// The duration is in milliseconds (two seconds). Failures are logged and swallowed.
			Gdx.input.vibrate(2000);
		}

		catch (Exception ex) {
			Logs.error("Device vibration failed.", ex);
		}
	}
}
