/*
 * Provides the base broadcast receiver for periodic daemon work driven by AlarmManager. The
 * constructor rejects subclasses whose names lack the MainActivityDaemon suffix. onReceive does no
 * work itself; it passes the receiver, context and intent to an AlarmDaemonThread and returns.
 * Static helpers enable the receiver component and schedule a repeating wake-up alarm, cancel it
 * and disable the component, or report whether the component is enabled. Both start and cancel
 * build their PendingIntent through createPendingIntent, so they match.
 */
package com.elvovex.lib.boot.plaf.impl.libgdx;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.engine.lib.boot.core.Task;
import app.glyph.error.RuntimeWrapperException;
import app.platform.AlarmDaemonThread;
import app.platform.AppInfo;
import app.backend.gdx.AndroidLogger;

/**
 * The base broadcast receiver for an Android daemon build. Please
 * note that all the subclasses of this class must be declared in the AndroidManifest.xml file
 * for them to work. The classes' name must follow this naming schema: <GameName>MainActivityDaemon
 *
 */
public abstract class ExecAndroidLibGDXDaemonViaAlarm extends BroadcastReceiver {

	public abstract Task createTask();

	/** The platform to be used. */
	public AppInfo platform;

	/**
	 * Null until setTask is called; the static getter and setter are the intended access path.
	 */
	public Task task;

	public static Task getTask(ExecAndroidLibGDXDaemonViaAlarm daemon) {
		return daemon.task;
	}

	public static void setTask(ExecAndroidLibGDXDaemonViaAlarm daemon, Task task) {
		daemon.task = task;
	}

	public static AppInfo getPlatform(ExecAndroidLibGDXDaemonViaAlarm daemon) {
		return daemon.platform;
	}

	/** Creates the main class for this receiver. */
	public ExecAndroidLibGDXDaemonViaAlarm(AppInfo platform) {
		super();
		
		// sanity check
		if (!this.getClass().getSimpleName().endsWith("MainActivityDaemon")) {
			// GameMainActivityDaemon passes and GameDaemon throws, because only the name suffix is
			// checked.
			throw new RuntimeWrapperException("Class name is not \"MainActivityDaemon\n; was \"" + this.getClass().getSimpleName() + "\".");
		}
		
		// keep the platform around
		this.platform = platform;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Running the work on a new thread lets onReceive return at once instead of blocking the
		// main thread.
		AlarmDaemonThread daemon = new AlarmDaemonThread(this, context, intent);
		daemon.start();
	}

	public static PendingIntent createPendingIntent(Context context, Class<? extends ExecAndroidLibGDXDaemonViaAlarm> cls) {
		Intent packageInfo = new Intent(context, cls);
		// A fixed request code of 0 with FLAG_UPDATE_CURRENT yields an equal PendingIntent for the
		// same class on every call. That equality is what lets cancelAlarm match the alarm
		// startAlarm set.
		return PendingIntent.getBroadcast(context, 0, packageInfo, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public static void startAlarm(Context context, Class<? extends ExecAndroidLibGDXDaemonViaAlarm> cls, long time) {
		ComponentName comp = new ComponentName(context, cls);

		PackageManager pm = context.getPackageManager();
		// The component is enabled first because cancelAlarm disables it. DONT_KILL_APP keeps the
		// running process alive during the change.
		pm.setComponentEnabledSetting(comp, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// time is the repeat interval in milliseconds: with 60000 the first broadcast comes about
		// 5 seconds from now and then every minute. RTC_WAKEUP wakes the device for each one.
		if (mgr != null) {
			// first run after 5 seconds, then repeated with the given interval
			mgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, time, createPendingIntent(context, cls));
			
			AndroidLogger.instance.debug("Alarm Started for \"" + cls + "\".");
		}
		else {
			// The component has already been enabled at this point even though no alarm was
			// scheduled.
			AndroidLogger.instance.debug("Alarm object was 'null': cannot start.");
		}
	}
	
	public static void cancelAlarm(Context context, Class<? extends ExecAndroidLibGDXDaemonViaAlarm> cls) {
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (mgr != null) {
			mgr.cancel(createPendingIntent(context, cls));
			AndroidLogger.instance.debug("Alarm cancelled for class \"" + cls + "\".");
		}
		else {
			AndroidLogger.instance.debug("Alarm object was 'null': cannot cancel.");
		}

		// The component is disabled even when no AlarmManager was available to cancel with.
		ComponentName comp = new ComponentName(context, cls);
		PackageManager pm = context.getPackageManager();
		pm.setComponentEnabledSetting(comp, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}
	
	public static boolean isEnabled(Context context, Class<? extends ExecAndroidLibGDXDaemonViaAlarm> cls) {
		ComponentName comp = new ComponentName(context, cls);
		PackageManager pm = context.getPackageManager();
		int setting = pm.getComponentEnabledSetting(comp);
		
		// Only an explicit ENABLED setting counts. The DEFAULT state, which follows the manifest,
		// returns false even if the manifest enables the receiver.
		return setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
	}

}
