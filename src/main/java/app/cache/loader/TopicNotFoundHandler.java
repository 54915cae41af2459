/*
 * Runs after a failed lookup and receives whether the topic still exists. If it does not, the
 * scope is dropped from the PageLoader cache, and the caller gets a recoverable not-found error
 * that wraps the original cause.
 */
package app.cache.loader;

import app.glyph.error.RecoverableError;
import app.render.task.Callback;

public class TopicNotFoundHandler extends Callback.Adapter {

	public final TopicLookupHandler lookup;
	public final Exception cause;

	public TopicNotFoundHandler(TopicLookupHandler lookup, Exception cause) {
		this.lookup = lookup;
		this.cause = cause;
	}

	public void handleResult(Boolean result) {
		if (result) {
			// the topic still exists, so the original error is reported
			onError(null);
		} else {
			PageLoader.cacheOf(lookup.store).remove(lookup.topic);
			lookup.callback.onError(RecoverableError.from(cause, "TopicNotFound[i18n]: Topic not found."));
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((Boolean) result);
	}

	/**
	 * The loader's own exception is ignored; the caller gets the lookup's first failure instead.
	 */
	@Override
	public void onError(Exception e) {
		lookup.callback.onError(cause);
	}

}
