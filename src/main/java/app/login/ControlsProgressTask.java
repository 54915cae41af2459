/*
 * Progress listener for the first half of a task: it reports progress scaled into 0..0.5, then
 * opens the next stage with a ScaledAction at 0.5, or fails the task on error.
 */
package app.login;

import app.game.context.GameContext;
import app.platform.task.GlContext;

public final class ControlsProgressTask extends GlContext.ProgressListener {
    public final GlContext task;
    public final GameContext context;

    public ControlsProgressTask(GlContext task, GameContext context) {
        this.task = task;
        this.context = context;
    }

    public void onProgress(float progress) {
        // Progress 1.0 reports 0.5, leaving the upper half for the stage opened in onComplete.
        this.task.setProgress(progress * 0.5f);
    }

    public void onComplete() {
        FileOpener.open(new GlContext.ScaledAction(this.task, 0.5f), this.context, false, null);
    }

    public void onError(Exception exc) {
        this.task.fail(exc);
    }
}
