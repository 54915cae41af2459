package app.login;

import app.logging.Logs;
import app.render.task.Action;
import app.ui.menu2.TextInput;

/**
 * A silent login never reports failure: both outcomes clear the input and report done.
 */
public class SilentLoginCallback extends Action.ThreadSafeAction {
	
	public final LoginStartTask holder;
	
	public SilentLoginCallback(final LoginStartTask holder) {
		this.holder = holder;
	}

	public void handleDone() {
		((TextInput) this.holder.view).clearText();
		this.holder.callback.handleDone();
	}

	public void handleError(final Exception o) {
		((TextInput) this.holder.view).clearText();
		// The error is only logged, and the flow goes on as if the login had worked.
		Logs.error("Error executing a silent login probably on iOS (we continue nevertheless).", o);
		// continue
		this.holder.callback.handleDone();
	}

}
