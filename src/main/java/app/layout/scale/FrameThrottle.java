/*
 * Caps a loop's rate: throttle() sleeps until one frame period has passed since the previous call.
 */
package app.layout.scale;

import app.logging.Logs;
import app.math.MathUtils;
import app.nav.AppContext;

public final class FrameThrottle {
	public long lastTime;

	public int frameDelay;

	public int fps;

	public FrameThrottle(final int fps) {
		this.setFps(fps);
		lastTime = 0;
	}

	public void setFps(final int fps) {
		this.fps = fps;

		// Integer.MAX_VALUE turns throttling off. An fps of 0 throws ArithmeticException in the
		// division.
		if (fps == Integer.MAX_VALUE) {
			frameDelay = 0;
		} else {
			// In microseconds: 60 fps gives 1000000 / 60 = 16666.
			frameDelay = (1000000 / fps);
		}
	}

	public int getFps() {
		return MathUtils.roundToInt(fps);
	}

	public void throttle() {
		if (frameDelay <= 0) return;

		// Milliseconds since the last call, converted to microseconds. For example, 10 ms at 60
		// fps gives 10000 < 16666, so it sleeps (16666 - 10000) / 1000 = 6 ms.
		long delta = ((AppContext.clock().uptimeMillis() - lastTime) * 1000);

		// A delta of 0, meaning a call in the same millisecond, skips the sleep.
		if ((delta > 0) && (delta < frameDelay)) {
			delta = ((frameDelay - delta) / 1000);
			if (delta > 0) {
				try {
					Thread.sleep(delta);
				} catch (final InterruptedException th) {
					Logs.error("Error during sleep.", th);
					// Restores the interrupt flag that catching the exception cleared.
					Thread.currentThread().interrupt();
				}
			}
		}

		// Taken after any sleep, so the next frame is measured from this point.
		lastTime = AppContext.clock().uptimeMillis();
	}
}
