/*
 * Posted by RootLoader.onUpdate when errors were collected and a child signal finishes
 * asynchronously. When it runs, it merges the stored errors into one exception with
 * ThrowableUtils.combine and passes that to callDone.onError.
 */
package app.loader2;

import app.glyph.error.ThrowableUtils;
import app.render.task.Action;
import app.render.task.DelayedWorker;

import java.util.List;

public class ReportErrorTask extends DelayedWorker {
    public final Loader2.RootLoader owner;
    public final Action callDone;
    public final List<Exception> errors;

    public ReportErrorTask(Loader2.RootLoader owner, Action callDone, List<Exception> errors) {
        this.owner = owner;
        this.callDone = callDone;
        this.errors = errors;
    }

    @Override
    public void onReady() {
        callDone.onError(ThrowableUtils.combine(errors));
    }
}
