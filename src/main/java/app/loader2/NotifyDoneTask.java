/*
 * Posted by RootLoader.onUpdate when a child signal finishes asynchronously; when the worker runs
 * it, callDone gets full progress and then onDone.
 */
package app.loader2;

import app.render.task.Action;
import app.render.task.DelayedWorker;

/** Companion task class for worker. */
public class NotifyDoneTask extends DelayedWorker {
	public final Loader2.RootLoader owner;
	public final Action callDone;

	public NotifyDoneTask(Loader2.RootLoader owner, Action callDone) {
		this.owner = owner;
		this.callDone = callDone;
	}

	@Override
	public void onReady() {
		callDone.onProgress(1);
		callDone.onDone();
	}
}
