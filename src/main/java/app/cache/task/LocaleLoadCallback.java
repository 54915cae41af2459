package app.cache.task;

import app.locale.AppLocale;
import app.render.task.Action;

/**
 * Remove the locale from the internal map, then notify the listener.
 * @hide 
 */
public class LocaleLoadCallback extends Action.ThreadSafeAction {
	/** The owner. */
	public final LangSession owner;
	/** The locale. */
	public final AppLocale locale;
	/** The callback. */
	public final Action listener;
	/**
	 * Constructor.
	 * @param owner the owner
	 * @param locale the locale name
	 * @param listener the listener
	 */
	public LocaleLoadCallback(
			LangSession owner, 
			AppLocale locale,
			Action listener) {
		super();
		this.owner = owner;
		this.locale = locale;
		this.listener = listener;
	}

	@Override
	public void handleDone() {
		// The cached entry is removed only after the backend confirms the drop.
		owner.responseCache.remove(locale);
		listener.onDone();
	}

	@Override
	public void handleError(Exception ex) {
		listener.onError(ex);
	}
}
