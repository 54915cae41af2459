package app.login;

import app.game.context.GameContext;
import app.ui.layout.split.SingleChildFrameLayout;

/**
 * The notifications panel of the hub (HubPage). Nothing feeds it notifications yet, so it is not
 * enabled and stays empty.
 */
public class NotificationScreen extends SingleChildFrameLayout {

	public NotificationScreen(GameContext session) {
		super();
	}

	public static boolean isEnabled() {
		return false;
	}
}
