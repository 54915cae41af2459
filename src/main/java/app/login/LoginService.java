package app.login;

import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.render.task.Action;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

import java.util.ArrayList;
import java.util.List;

/**
 * The login service: starts the automatic login, owns the shared login panel and tells its
 * listeners how a login ended.
 */
public final class LoginService {

	/**
	 * Told how a login ended.
	 */
	public interface Listener {
		void onSuccess();

		void onError();
	}

	/**
	 * Listener the session registers through {@link #attachListener}.
	 */
	public interface LoginServiceListener {
		void onComplete();

		void onError();
	}

	/**
	 * The login view; its events reach the service through a {@link LoginListenerAdapter}.
	 */
	public interface View {
		interface Listener {
			void onSuccess();

			void onError();
		}
	}

	public LoginPanel panel;
	public final List<LoginServiceListener> listeners = new ArrayList<>();
	public final List<LoginServiceListener> onceListeners = new ArrayList<>();

	/**
	 * Starts the automatic login through the game's window; the continuation runs once it ends.
	 */
	public static void autoLogin(Action continuation, GameContext context, boolean flag) {
		context.getUi().getWindow().connect(continuation, flag);
	}

	/** @return the shared login panel, created on first use */
	public LoginPanel getPanel() {
		if (panel == null) {
			panel = new LoginPanel((LoginPanel.LoginPanelBase) WrapperHost.defaultCache.obtain(LoginPanel.LoginPanelBase.TYPE));
		}
		return panel;
	}

	public void hide() {
		if (panel != null) {
			panel.setVisible(false);
		}
	}

	public boolean isShowing() {
		return panel != null && panel.getVisibility().isVisible();
	}

	/**
	 * Registers the listener; with once set it is dropped after the next login ends. While the
	 * current game is signed in the listener goes on at once: its onError is the session
	 * listener's onFailure, the branch every caller (CheckingTask, the purchase retries, the
	 * bundle tasks) runs its signed-in work from.
	 */
	public void attachListener(LoginServiceListener listener, boolean once) {
		GameContext game = GameLauncher.ConfigStore.getCurrentGame();
		if (game != null && game.getNetwork().getBaseManager().isLoggedIn()) {
			listener.onError();
			return;
		}
		(once ? onceListeners : listeners).add(listener);
	}

	/**
	 * Tells every listener that the login ended well. The session's listeners go on in their second
	 * method (ForwardingListener's onError, their onFailure: the one EmptyListener leaves them, and
	 * where RetryPurchaseAction reads the user); the first is the aborted login (GameLoginCallback
	 * logs it).
	 */
	public void onSuccess() {
		for (LoginServiceListener l : drain()) {
			l.onError();
		}
	}

	/** Tells every listener that the login was aborted. */
	public void onError() {
		for (LoginServiceListener l : drain()) {
			l.onComplete();
		}
	}

	private List<LoginServiceListener> drain() {
		List<LoginServiceListener> all = new ArrayList<>(listeners);
		all.addAll(onceListeners);
		onceListeners.clear();
		return all;
	}

	public void dispose() {
		listeners.clear();
		onceListeners.clear();
		panel = null;
	}

	/**
	 * The service's context in the form cache: the game it logs in to.
	 */
	public static abstract class LoginServiceBase extends WrapperHost.Wrapper {
		public static final OptionType TYPE = new ProviderBuilder();

		public LoginServiceBase(FormContext form) {
			super(form);
		}
	}

	public static abstract class LoginServiceType implements Typed {
		@Override
		public final OptionType getType() {
			return LoginServiceBase.TYPE;
		}
	}

	public static class LoginServiceImpl extends LoginServiceBase {
		public final GameContext context;

		public LoginServiceImpl(GameContext context) {
			this(Contexts.DEFAULT, context);
		}

		public LoginServiceImpl(FormContext form, GameContext context) {
			super(form);
			this.context = context;
		}

		public static GameContext getContext(LoginServiceImpl service) {
			return service.context;
		}
	}
}
