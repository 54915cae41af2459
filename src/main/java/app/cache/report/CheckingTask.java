/*
 * On a login-session failure, shows a progress dialog and starts a purchase check through the
 * enrollment job's event bus, passing the job's store, course, enrolled flag, state and policy;
 * CreateGameCallback receives the result.
 */
package app.cache.report;

import app.cache.report.EnrollmentLauncher.EnrollmentJob;
import app.login.LoginSession;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;

public class CheckingTask extends LoginSession.EmptyListener {
    public CheckingTask(EnrollmentJob enrollmentJob) {
        job = enrollmentJob;
    }

    /**
     * The progress handle is passed on to CreateGameCallback, which hides it on success and on
     * error.
     */
    @Override
    public void onFailure() {
        // show progress
        Dialogs.Progress handle = Dialogs.show(PhoneNumberFacade.normalize("checking[i18n]: checking") + "...");
        // perform the check
        EnrollmentJob.getEventBus(job).startPurchase(new CreateGameCallback(this, handle), EnrollmentJob.getEnrollmentStore(job), EnrollmentJob.getCourse(job), EnrollmentJob.isEnrolled(job), EnrollmentJob.getState(job), EnrollmentJob.getPolicy(job));
    }

    /**
     * CreateGameCallback reads this job back to refresh it when no coins are needed.
     */
    public final EnrollmentJob job;
}
