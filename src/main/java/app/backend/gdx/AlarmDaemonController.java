package app.backend.gdx;

import android.content.Context;

import app.engine.lib.boot.core.Task;
import app.glyph.error.GeneralError;
import app.net.http2.ConnectionListener;
import app.render.task.Action;

import com.elvovex.lib.boot.plaf.impl.libgdx.ExecAndroidLibGDXDaemonViaAlarm;

/**
 * Starts and stops the daemon via an alarm.
 */
public final class AlarmDaemonController implements ConnectionListener {

	public Context context;

	public Class<? extends ExecAndroidLibGDXDaemonViaAlarm> daemonClass;
	public long intervalMillis = Long.MIN_VALUE;

	/**
	 * Creates a controller for the given context.
	 * @param context the context.
	 * @return the controller.
	 */
	public static AlarmDaemonController create(Context context) {

		AlarmDaemonController instance = new AlarmDaemonController();
		instance.context = context;
		return instance;
	}

	@Override
	public void onOpen(Action action) {
		// stop the exec alarm
		try {
			ExecAndroidLibGDXDaemonViaAlarm.cancelAlarm(context, daemonClass);
			action.onDone();
		}
		catch (Exception e) {
			action.onError(new GeneralError(e, "Error stopping daemon."));
		}
	}

	@Override
	public void onClose(Action action) {
		// start the daemon /w the exec alarm
		try {
			ExecAndroidLibGDXDaemonViaAlarm.startAlarm(context, daemonClass, intervalMillis);
			action.onDone();
		}
		catch (Exception e) {
			action.onError(new GeneralError(e, "Error starting daemon."));
		}
	}

	/**
	 * Indicates if the daemon is available and its alarm is enabled.
	 */
	@Override
	public boolean isActive() {
		if (isPaused()) {
			return ExecAndroidLibGDXDaemonViaAlarm.isEnabled(context, daemonClass);
		}
		return false;
	}

	/**
	 * Indicates if the daemon could be set up with a valid interval.
	 */
	@Override
	public boolean isPaused() {
		// the daemon is looked up once
		if (intervalMillis == Long.MIN_VALUE) {
			try {
				// create daemon instance
				String appContext = context.getClass().getName();
				String daemonName = appContext.substring(0, appContext.lastIndexOf(".") + 1) + "MainActivityDaemon";
				daemonClass = (Class<? extends ExecAndroidLibGDXDaemonViaAlarm>)Class.forName(daemonName);
				ExecAndroidLibGDXDaemonViaAlarm daemon = daemonClass.newInstance();

				// get the execution interval
				Task task = daemon.createTask();
				if (task != null) {
					intervalMillis = task.getInterval();

			    	// daemon interval demand
			    	if (intervalMillis < 0) {
			    		AndroidLogger.instance.error("Error: daemon Interval has to be >= 0 (was " + intervalMillis + ") to be started.");
			    	}
				}
				else {
					intervalMillis = -1;
				}
			}
			catch (Throwable e) {
				// we were somehow not able to instantiate the daemon
				AndroidLogger.instance.error("Error instantiating daemon.", e);
				intervalMillis = -1;
			}
		}
		return (intervalMillis >= 0);
	}
}
