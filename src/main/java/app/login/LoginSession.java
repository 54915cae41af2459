package app.login;

import app.game.context.GameContext;
import app.login.access.AccessHelper;
import app.login.service.MapService;
import app.login.service.Services;
import app.map.download.ShopPresenter;
import app.render.task.Action;

/**
 * Entry point to the login service, which is created on first use.
 */
public final class LoginSession {
	public LoginService session;

	/**
	 * Implementations only need onFailure, since success is ignored and cannot be overridden.
	 */
	public abstract static class EmptyListener implements Listener {
		@Override
		public final void onSuccess() {}
	}

	/**
	 * The callback interface for login events.
	 */
	public interface Listener {
		/** Called when the login succeeds. */
		void onSuccess();

		/** Called when the login fails. */
		void onFailure();
	}

	/**
	 * Starts the automatic login, see {@link #connectWith}.
	 *
	 * @param continuation the action to pass on
	 * @param context      the boot context
	 */
	public void connect(Action continuation, GameContext context) {
		connectWith(continuation, context, true);
	}

	/**
	 * Delegates to {@link LoginService#autoLogin}.
	 *
	 * @param continuation the action to pass on
	 * @param context      the boot context
	 * @param flag         passed on to the service
	 */
	public void connectWith(Action continuation, GameContext context, boolean flag) {
		LoginService.autoLogin(continuation, context, flag);
	}

	/**
	 * Hides the login UI, creating the service first if needed.
	 */
	public void reset() {
		if (session == null) {
			session = new LoginService();
		}
		session.hide();
	}

	/** @return the login panel, creating the service first if needed */
	public LoginPanel getState() {
		if (session == null) {
			session = new LoginService();
		}
		return session.getPanel();
	}

	/** @return whether the service exists and is showing */
	public boolean isActive() {
		LoginService current = session;
		return current != null && current.isShowing();
	}

	/**
	 * Registers the listener with the login service.
	 *
	 * @param listener the callback on login events
	 */
	public void attach(final Listener listener) {
		attachWith(listener, false);
	}

	/**
	 * Registers the listener with the login service, creating the service first if needed.
	 *
	 * @param listener the callback on login events
	 * @param flag     passed on to the service
	 */
	public void attachWith(final Listener listener, boolean flag) {
		if (session == null) {
			session = new LoginService();
		}
		// Each call wraps the listener in a new ForwardingListener, so attaching the same listener
		// twice registers two forwarders.
		session.attachListener(new ForwardingListener(this, listener), flag);
	}

	/** The client id the tray registered last (DelayedStartTask); 0 until one registers. */
	public static long registeredId;

	/** Registers the client id before the tray installs. */
	public static void register(long id) {
		registeredId = id;
	}

	/** The services the clan report flow (ReportFlow.start) takes from the session; nothing feeds
	 * the map and payment services yet, so they start null. */
	public final Services services = new Services();
	public MapService mapService;
	public ShopPresenter paymentService;
	public final AccessHelper accessHelper = new AccessHelper();

	public Services getServices() {
		return services;
	}

	public MapService getMapService() {
		return mapService;
	}

	public ShopPresenter getPaymentService() {
		return paymentService;
	}

	public AccessHelper getAccessHelper() {
		return accessHelper;
	}

	/** Disposes the service, if created. */
	public void close() {
		LoginService current = session;
		if (current != null) {
			current.dispose();
			session = null;
		}
	}
}
