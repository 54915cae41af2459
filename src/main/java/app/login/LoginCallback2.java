/*
 * Turns a code-returning step into a platform login: progress is scaled by 0.25 before being
 * passed on, errors go to progressAction, and a received code starts loginWithPlatform.
 */
package app.login;

import app.game.context.GameContext;
import app.render.task.Action;
import app.render.task.Callback;
import app.review.flow.ChatContext;

/** Logs in with the received code and forwards progress and errors. */
public final class LoginCallback2 extends Callback<String> {
	
	public final Action progressAction;
	public final GameContext controller;
	public final ChatContext itemRef;
	public final boolean save;

	public LoginCallback2(final Action progressAction, final GameContext controller, final ChatContext itemRef, final boolean save) {
		super();
		this.progressAction = progressAction;
		this.controller = controller;
		this.itemRef = itemRef;
		this.save = save;
	}

	@Override
	public void onProgress(final float progress) {
		// this step covers a quarter of the overall progress
		final float actualProgress = progress * 0.25f;
		this.progressAction.onProgress(actualProgress);
	}

	@Override
	public void onSuccess(final String customerCode) {
		// Type, user id and user name come from itemRef and are sent with the received code and
		// the save flag; the result goes to a LoginResultHandler that holds this callback.
		this.controller.getServices().getBaseManager().loginWithPlatform(new LoginResultHandler(this), this.itemRef.getType(), this.itemRef.getUserId(), customerCode, this.itemRef.getUserName(), this.save, true);
	}

	@Override
	public void onError(final Exception o) {
		this.progressAction.onError(o);
	}
}
