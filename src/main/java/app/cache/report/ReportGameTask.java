/*
 * A delayed worker that, once its delay elapses, sets the enrollment job's event bus lifecycle
 * action to Action.EMPTY.
 */
package app.cache.report;

import app.cache.report.EnrollmentLauncher.EnrollmentJob;
import app.render.task.Action;
import app.render.task.DelayedWorker;

public class ReportGameTask extends DelayedWorker {
    public ReportGameTask(EnrollmentJob enrollmentJob, long delay) {
        super(delay);
        this.job = enrollmentJob;
    }

    @Override
    public void onReady() {
        EnrollmentJob.getEventBus(job).getLifecycle().setAction(Action.EMPTY, true);
    }

    public final EnrollmentJob job;
}
