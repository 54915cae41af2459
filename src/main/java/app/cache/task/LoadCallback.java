package app.cache.task;

import app.render.task.Action;
import app.render.task.Callback;

/**
 * Passes the loaded document cache to the callback.
 * @hide 
 */
public class LoadCallback extends Action.ThreadSafeAction {
	/**
	 * The session.
	 */
	public final LangSession owner;
	/**
	 * The listener.
	 */
	public final Callback listener;
	/**
	 * The result.
	 */
	public final DocumentCache result;
	/**
	 * Constructor.
	 * @param session the session
	 * @param listener the listener
	 * @param result the result
	 */
	public LoadCallback(
			LangSession session,
			Callback listener,
			DocumentCache result) {
		this.owner = session;
		this.listener = listener;
		this.result = result;
	}

	@Override
	public void handleDone() {
		// The result is the cache created before the load, handed over as is once the load is
		// done.
		listener.onSuccess(result);
	}

	@Override
	public void handleError(Exception ex) {
		listener.onError(ex);
	}
}
