package store.purchase.ui;

import app.game.context.GameContext;
import app.ui.layout.split.SingleChildFrameLayout;

/**
 * The promo code panel of CustomizeMenu, offered only to a non-member. Nothing here can tell the
 * membership yet, so the check holds (isNotMember answers false) and the panel stays empty.
 */
public class EnterCodeScreen extends SingleChildFrameLayout {

	public EnterCodeScreen(GameContext session) {
		super();
	}

	public static boolean isNotMember() {
		return false;
	}
}
