/*
 * Delayed worker that, once ready, logs in through the dialog's user manager and passes the
 * outcome to a RegisterStep.
 */
package app.login;

import app.render.task.DelayedWorker;
import app.chat.roster.UserManager;

public class RegisterTask extends DelayedWorker {
	public final SignUpAction action;
	public final String step;
	public final String password;
	public final String nonce;

	/**
	 * The step field takes the form argument, and the password field takes the step argument.
	 */
	public RegisterTask(SignUpAction signUpAction, String form, String step, String nonce) {
		this.action = signUpAction;
		this.step = form;
		this.password = step;
		this.nonce = nonce;
	}

	@Override
	public void onReady() {
		final UserManager client = LoginDialog.LoginDialogContent.getSession(action.dialogHost);

		client.login(new RegisterStep(this), step, password);
	}
}
