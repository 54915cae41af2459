/*
 * Ends a silent login step: success and failure both dismiss the holder's view and then report
 * done, and a failure is only logged.
 */
package app.login;

import app.logging.Logs;
import app.render.task.Action;

public class SilentLoginCallback extends Action.ThreadSafeAction {
	
	public final LoginStartTask holder;
	
	public SilentLoginCallback(final LoginStartTask holder) {
		this.holder = holder;
	}

	public void handleDone() {
		this.holder.view.dismiss();
		this.holder.callback.handleDone();
	}

	public void handleError(final Exception o) {
		this.holder.view.dismiss();
		Logs.error("Error executing a silent login probably on iOS (we continue nevertheless).", o);
		// continue
		this.holder.callback.handleDone();
	}

}
