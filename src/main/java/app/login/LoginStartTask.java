/*
 * Signal task that starts an automatic login for its session's context, handing a
 * SilentLoginCallback built on this task so the callback can reach the progress view and state
 * callback held here.
 */
package app.login;

import app.render.task.Signal;
import app.ui.layouts.Dialogs;

public class LoginStartTask extends Signal.Task {
	public final LoginService.LoginServiceImpl session;
	public final Dialogs.Progress view;
	public final LoginServiceState callback;

	public LoginStartTask(LoginService.LoginServiceImpl session, Dialogs.Progress view, LoginServiceState callback) {
		this.session = session;
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void execute() {
		// The false flag sets this start apart from LoginSession.connect, which passes true to the
		// same autoLogin call.
		LoginService.autoLogin(new SilentLoginCallback(this), LoginService.LoginServiceImpl.getContext(session), false);
	}
}
