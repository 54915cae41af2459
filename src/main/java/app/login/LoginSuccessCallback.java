/*
 * Thread-safe action that finishes a login attempt: progress goes straight to progressHandle, and
 * both success and failure clear the input field first.
 */
package app.login;

import app.game.context.GameContext;
import app.logging.Logs;
import app.render.task.Action;
import app.ui.menu2.TextEditor;

public final class LoginSuccessCallback extends Action.ThreadSafeAction {
	public final Action progressHandle;
	public final TextEditor inputField;
	public final boolean updateMenu;
	public final MainMenu mainMenu;
	public final GameContext controller;

	public LoginSuccessCallback(final Action progressHandle, final TextEditor inputField, final boolean updateMenu, final MainMenu mainMenu, final GameContext controller) {
		super();
		this.progressHandle = progressHandle;
		this.inputField = inputField;
		this.updateMenu = updateMenu;
		this.mainMenu = mainMenu;
		this.controller = controller;
	}

	public void handleProgress(final float progress) {
		this.progressHandle.onProgress(progress);
	}

	public void handleDone() {
		if (this.inputField != null) {
			this.inputField.clearText();
		}
		// The menu switches to logged-in only when asked to, when a menu exists and when the base
		// manager confirms the session.
		if (updateMenu && mainMenu != null && controller.getServices().getBaseManager().isLoggedIn()) {
			mainMenu.setLoggedIn(true);
		}
		this.progressHandle.onDone();
		Logs.info("Login successful!");
		controller.getNetwork().getBaseManager().refresh();
	}

	public void handleError(final Exception o) {
		if (this.inputField != null) {
			this.inputField.clearText();
		}
		// The pending login is cancelled before the error is passed on to progressHandle.
		controller.getServices().getBaseManager().cancelLogin();
		this.progressHandle.onError(o);
	}
}
