/*
 * Runs one wake-up of a daemon task on a background thread when an alarm or boot broadcast
 * arrives. The task is stored on the alarm object through static getTask/setTask, so it is created
 * lazily on the first run and reused afterwards. When a task exists, the Android platform is
 * launched and debug logging is set up. A boot broadcast then only schedules the next alarm, while
 * any other intent executes the task, and state is saved at the end either way.
 */
package app.platform;

import android.content.Context;
import android.content.Intent;

import app.backend.gdx.AndroidLogger;
import app.logging.Logger;
import app.logging.Logs;
import app.nav.AppContext;
import app.platform.device.DeviceInfo;
import com.elvovex.lib.boot.plaf.impl.libgdx.ExecAndroidLibGDXDaemonViaAlarm;

/**
 * Runnable for executing a daemon task.
 */
public class AlarmDaemonThread extends Thread {

    public final ExecAndroidLibGDXDaemonViaAlarm alarm;
    public final Context context;
    public final Intent intent;

    public AlarmDaemonThread(ExecAndroidLibGDXDaemonViaAlarm alarm, Context context, Intent intent) {
        this.alarm = alarm;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        // check if the alarm task has been created yet
        boolean justCreated = false;

        // createTask may return null, so the task is checked again right after setTask;
        // justCreated is set only when this run produced the task, which limits onReady to that
        // first run.
        if (ExecAndroidLibGDXDaemonViaAlarm.getTask(this.alarm) == null) {
            ExecAndroidLibGDXDaemonViaAlarm.setTask(this.alarm, this.alarm.createTask());
            if (ExecAndroidLibGDXDaemonViaAlarm.getTask(this.alarm) != null) {
                justCreated = true;
                AndroidLogger.instance.debug("Daemon: instantiated!");
            }
        }

        if (ExecAndroidLibGDXDaemonViaAlarm.getTask(this.alarm) == null) {
            // no task, nothing to do
            AndroidLogger.instance.debug("Daemon Service: no daemon found.");
        } else {

            // init gdx app (via platform)
            AndroidGdxApp.launch(this.context, ExecAndroidLibGDXDaemonViaAlarm.getPlatform(this.alarm));
            Logs.setup(Logger.Level.DEBUG);

            // if action is boot... we only schedule the daemon alarm
            if ((intent.getAction() != null) && (intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))) {
                // schedule daemon alarm
                AndroidLogger.instance.info("Daemon Service: starting daemon service...");
                // On boot the task is not executed; startAlarm schedules the alarm for this alarm
                // class using the task's own getDelay value.
                ExecAndroidLibGDXDaemonViaAlarm.startAlarm(context, this.alarm.getClass(), ExecAndroidLibGDXDaemonViaAlarm.getTask(this.alarm).getDelay());

            } else {
                AndroidLogger.instance.info("Daemon Service: daemon running... (IntentAction: " + intent.getAction() + ")");
                // Throwable is caught so a failing task still reaches the FINISHED log and the
                // saveAll below.
                try {
                    if (justCreated) {
                        ExecAndroidLibGDXDaemonViaAlarm.getTask(this.alarm).onReady();
                    }
                    boolean visible = DeviceInfo.isVisible(context);
                    ExecAndroidLibGDXDaemonViaAlarm.getTask(this.alarm).execute(visible);
                } catch (Throwable error) {
                    AndroidLogger.instance.error("Error encountered while executing daemon.", error);
                }
                AndroidLogger.instance.info("Daemon Service: daemon FINISHED!");
            }

            // save... for good measure
            AppContext.getCurrent().saveAll();
        }
    }
}
