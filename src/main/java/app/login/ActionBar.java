package app.login;

/**
 * The bar above the login panels; its Listener is told when the bar's action (back) is used.
 */
public final class ActionBar {

	private ActionBar() {
	}

	public interface Listener {
		void onAction();
	}
}
