package app.engine.lib.boot.core;

/**
 * The work of a background daemon: it is started on boot with getDelay, repeated every
 * getInterval milliseconds, told once when it was created (onReady), then run on each wake-up.
 */
public interface Task {

	long getDelay();

	long getInterval();

	void onReady();

	/** @param visible true if the app's activity is visible at the time. */
	void execute(boolean visible);
}
