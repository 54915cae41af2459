package app.login;

import app.game.context.GameContext;
import app.proxy.ui.ServerDashboard;
import app.ui.menu2.Button;

/**
 * Opens the server dashboard from the login menu's dashboard button.
 */
public class DashboardButtonListener extends Button.ClickAdapter {
	public final LoginMenu.LoginMenuView owner;
	public final GameContext controller;

	public DashboardButtonListener(LoginMenu.LoginMenuView owner, GameContext controller) {
		this.owner = owner;
		this.controller = controller;
	}

	@Override
	public void onClick() {
		ServerDashboard.show(controller.getNetwork());
	}
}
