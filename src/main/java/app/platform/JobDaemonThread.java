/*
 * Runs a daemon task once, on its own thread, when the Android job scheduler starts the job. The
 * task lives on the job object through static getTask/setTask and is created lazily, with onReady
 * called only on the run that created it. With a task, the platform is launched, the task executed
 * with the device visibility flag, and state saved; jobFinished is reported on both paths.
 */
package app.platform;

import android.app.job.JobParameters;
import android.content.Context;

import app.backend.gdx.AndroidLogger;
import app.logging.Logger;
import app.logging.Logs;
import app.nav.AppContext;
import app.platform.device.DeviceInfo;
import com.elvovex.lib.boot.plaf.impl.libgdx.ExecAndroidLibGDXDaemonViaJob;

/**
 * Runnable for executing a daemon task.
 */
public class JobDaemonThread extends Thread {

    public final ExecAndroidLibGDXDaemonViaJob job;
    public final Context context;
    public final JobParameters parameters;

    public JobDaemonThread(ExecAndroidLibGDXDaemonViaJob job, Context context, JobParameters parameters) {
        this.job = job;
        this.context = context;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        // check if the daemon task has been created yet
        boolean justCreated = false;

        if (ExecAndroidLibGDXDaemonViaJob.getTask(this.job) == null) {
            // A null from createTask leaves the task unset, so the next run tries createTask
            // again.
            ExecAndroidLibGDXDaemonViaJob.setTask(this.job, this.job.createTask());
            if (ExecAndroidLibGDXDaemonViaJob.getTask(this.job) != null) {
                justCreated = true;
                AndroidLogger.instance.debug("Daemon: instantiated!");
            }
        }

        // With no task, the job is finished right away for these parameters.
        if (ExecAndroidLibGDXDaemonViaJob.getTask(this.job) == null) {
            // no task, nothing to do
            AndroidLogger.instance.debug("Daemon Service: no daemon found.");
            // The false argument to jobFinished asks the scheduler not to reschedule this job.
            this.job.jobFinished(this.parameters, false);
        } else {

            // init gdx app (via platform)
            AndroidGdxApp.launch(this.context, ExecAndroidLibGDXDaemonViaJob.getPlatform(this.job));
            Logs.setup(Logger.Level.DEBUG);

            AndroidLogger.instance.info("Daemon Service: daemon running...");
            // Throwable is caught so a failing task still leads to saveAll and jobFinished;
            // without that, the job would never be reported finished.
            try {
                if (justCreated) {
                    ExecAndroidLibGDXDaemonViaJob.getTask(this.job).onReady();
                }
                boolean visible = DeviceInfo.isVisible(context);
                ExecAndroidLibGDXDaemonViaJob.getTask(this.job).execute(visible);
            } catch (Throwable error) {
                AndroidLogger.instance.error("Error encountered while executing daemon.", error);
            }
            AndroidLogger.instance.info("Daemon Service: daemon FINISHED!");

            // save... for good measure
            AppContext.getCurrent().saveAll();

            // job completed...
            this.job.jobFinished(this.parameters, false);
        }
    }
}
