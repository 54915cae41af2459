package app.login;

import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;

/**
 * The login menu's login button: starts the sign-in through the login service and, once signed
 * in, shows the logged-in stack with the user name in place of the logged-out one.
 */
public class LoginButtonListener extends Button.ClickAdapter {
	public final LoginMenu.LoginMenuView owner;
	public final GameContext controller;
	public final WeightedLinearLayout noSession;
	public final WeightedLinearLayout inSession;

	public LoginButtonListener(LoginMenu.LoginMenuView owner, GameContext controller,
			WeightedLinearLayout noSession, WeightedLinearLayout inSession) {
		this.owner = owner;
		this.controller = controller;
		this.noSession = noSession;
		this.inSession = inSession;
	}

	@Override
	public void onClick() {
		// The same call as LoginSession.connect.
		LoginService.autoLogin(new LoginDone(this), controller, true);
	}

	/**
	 * Builds the menu again when the sign-in ends with a user signed in (one ended without, as a closed
	 * login dialog ends it, leaves them); a failed sign-in is shown as an error.
	 */
	public static class LoginDone extends ThreadSafeAction {
		public final LoginButtonListener owner;

		public LoginDone(LoginButtonListener owner) {
			this.owner = owner;
		}

		@Override
		public void handleDone() {
			if (!owner.controller.getNetwork().getBaseManager().isLoggedIn()) {
				return;
			}
			// Built again for the user signed in: its stacks swapped, its name shown and, for a
			// root, the server dashboard's row.
			owner.owner.build(owner.controller);
		}

		@Override
		public void handleError(Exception e) {
			Dialogs.showError(e);
		}
	}
}
