package app.login;

import app.render.task.Action;

/**
 * The end of a login with a received code (LoginCallback2): the login call's progress fills the
 * three quarters after the code step, and its end goes to the callback's progress action.
 */
public class LoginResultHandler extends Action {
	public final LoginCallback2 owner;

	public LoginResultHandler(LoginCallback2 owner) {
		this.owner = owner;
	}

	@Override
	public void onProgress(float progress) {
		owner.progressAction.onProgress(0.25f + progress * 0.75f);
	}

	@Override
	public void onDone() {
		owner.progressAction.onDone();
	}

	@Override
	public void onError(Exception e) {
		owner.progressAction.onError(e);
	}
}
