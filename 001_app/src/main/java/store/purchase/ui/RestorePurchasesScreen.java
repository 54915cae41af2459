package store.purchase.ui;

import app.game.context.GameContext;
import app.ui.layout.split.SingleChildFrameLayout;

/**
 * The existing-purchases panel of ModdingMenu, shown only to a subscriber. Nothing here can tell
 * a subscriber yet, so the check holds (isSubscriber answers false) and the panel stays empty.
 */
public class RestorePurchasesScreen extends SingleChildFrameLayout {

	public RestorePurchasesScreen(GameContext session) {
		super();
	}

	public static boolean isSubscriber() {
		return false;
	}
}
