/*
 * Progress listener for one stage of a loading step. It maps this stage onto the second quarter of
 * the step's task, then opens the next stage at half scale, or fails the task on error.
 */
package app.login;

import app.platform.task.GlContext;

public class ControlsFadeTask extends GlContext.ProgressListener {
    public final LoadingStep step;

    public ControlsFadeTask(LoadingStep step) {
        this.step = step;
    }

    public void onProgress(float progress) {
        // Maps 0..1 onto 0.25..0.5; progress 0.5 gives 0.25*0.5+0.25 = 0.375.
        this.step.task.setProgress((0.25f * progress) + 0.25f);
    }

    public void onComplete() {
        FileOpener.open(new GlContext.ScaledAction(this.step.task, 0.5f), this.step.context, false, null);
    }

    public void onError(Exception exc) {
        this.step.task.fail(exc);
    }
}
