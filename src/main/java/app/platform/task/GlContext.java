package app.platform.task;

import app.render.task.Action;

/**
 * A task whose loading stages report to it (ControlsProgressTask, ControlsFadeTask): progress is
 * set in the range 0..1, and a failure ends it with the error. A stage's listener hears progress,
 * completion and errors; a ScaledAction hands the task on to the next stage.
 */
public abstract class GlContext extends Action {

    public void setProgress(float progress) {
        onProgress(progress);
    }

    public void fail(Exception error) {
        onError(error);
    }

    /** A stage's listener: completion is its done. */
    public abstract static class ProgressListener extends Action {
        public abstract void onComplete();

        @Override
        public void onDone() {
            onComplete();
        }
    }

    /** The task as the next stage reports to it: from the given offset to 1. */
    public static class ScaledAction extends Action {
        public final Action scaled;

        public ScaledAction(GlContext task, float offset) {
            this.scaled = new Action.ScaledAction(task, offset);
        }

        @Override
        public void onProgress(float progress) {
            scaled.onProgress(progress);
        }

        @Override
        public void onDone() {
            scaled.onDone();
        }

        @Override
        public void onError(Exception error) {
            scaled.onError(error);
        }
    }
}
