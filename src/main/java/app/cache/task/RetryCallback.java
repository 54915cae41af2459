package app.cache.task;

import app.render.task.Action;

/**
 * On success, adds the forwarder's delegate as a listener of its session;
 * on error, passes the error to the delegate.
 * @hide 
 */
public class RetryCallback extends Action.ThreadSafeAction {
	/**
	 * The parent forwarder.
	 */
	public final LangSession.ListenerForwarder parent;
	/**
	 * Constructor.
	 * @param parent the parent
	 */
	public RetryCallback(
			LangSession.ListenerForwarder parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void handleDone() {
		// After a successful save, the delegate waits for a fresh session load before it is told.
		parent.getOwner().addListener(parent.delegate);
	}

	@Override
	public void handleError(Exception ex) {
		parent.delegate.onError(ex);
	}
}
