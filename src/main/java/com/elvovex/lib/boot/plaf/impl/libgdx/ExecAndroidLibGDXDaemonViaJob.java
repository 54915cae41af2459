package com.elvovex.lib.boot.plaf.impl.libgdx;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.engine.lib.boot.core.Task;
import app.platform.AppInfo;
import app.platform.JobDaemonThread;

/**
 * The base job service for an Android daemon build. Please
 * note that all the subclasses of this class must be declared in the AndroidManifest.xml file
 * for them to work.
 *
 */
public abstract class ExecAndroidLibGDXDaemonViaJob extends JobService {

	public abstract Task createTask();

	/** The platform to be used. */
	public AppInfo platform;

	public Task task;

	public static Task getTask(ExecAndroidLibGDXDaemonViaJob daemon) {
		return daemon.task;
	}

	public static void setTask(ExecAndroidLibGDXDaemonViaJob daemon, Task task) {
		daemon.task = task;
	}

	public static AppInfo getPlatform(ExecAndroidLibGDXDaemonViaJob daemon) {
		return daemon.platform;
	}

	@Override
	public boolean onStartJob(JobParameters params) {
		JobDaemonThread daemon = new JobDaemonThread(this, this, params);
		daemon.start();
		// Returning true tells the system that the job goes on in the daemon thread.
		return true;
	}
	
	@Override
	public boolean onStopJob(JobParameters params) {
		// Returning false asks the system not to reschedule a job that was stopped.
		return false;
	}

}
