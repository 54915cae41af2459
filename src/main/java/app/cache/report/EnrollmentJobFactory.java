/*
 * Wrapper factory that builds an EnrollmentJob on the given form context and reports BaseJob.TYPE
 * through its TypedJobBase parent.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class EnrollmentJobFactory extends EnrollmentLauncher.TypedJobBase {

    public final MatchmakingPageType type;

    public EnrollmentJobFactory(MatchmakingPageType type) {
        this.type = type;
    }

    @Override
    public EnrollmentLauncher.BaseJob create(FormContext ctx) {
        return new EnrollmentLauncher.EnrollmentJob(ctx);
    }

}
