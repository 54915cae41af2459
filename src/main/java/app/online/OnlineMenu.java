package app.online;

import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layouts.LayoutFactory;

/**
 * The online menu the login menu shows under its login button while no session is open.
 */
public final class OnlineMenu {

	private OnlineMenu() {
	}

	/**
	 * A vertical group for the online entries; no entries are known yet, so it starts empty.
	 */
	public static WeightedLinearLayout create(GameContext context) {
		return LayoutFactory.createVerticalGroup(8);
	}
}
