package app.login;

import app.chat.roster.UserManager;
import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.menu2.Button;
import app.ui.state.Visibility;

/**
 * The login menu's logout button: ends the user's session and shows the logged-out stack in place
 * of the logged-in one.
 */
public class LogoutButtonListener extends Button.ClickAdapter {
	public final LoginMenu.LoginMenuView owner;
	public final GameContext controller;
	public final WeightedLinearLayout noSession;
	public final WeightedLinearLayout inSession;

	public LogoutButtonListener(LoginMenu.LoginMenuView owner, GameContext controller,
			WeightedLinearLayout noSession, WeightedLinearLayout inSession) {
		this.owner = owner;
		this.controller = controller;
		this.noSession = noSession;
		this.inSession = inSession;
	}

	@Override
	public void onClick() {
		// Clears the user's session and sends the logout to the server; the stored login is
		// forgotten, so the next Login asks for one.
		controller.getServices().getBaseManager().dispose();
		controller.getSettings().setLoginUsername(null);
		controller.getSettings().setLoginPassword(null);
		noSession.setVisibility(Visibility.VISIBLE);
		inSession.setVisibility(Visibility.HIDDEN);
	}
}
