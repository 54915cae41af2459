/*
 * Closes the error dialog shown by AccountCheckAction by walking up three owners to the login
 * callback and reporting onSuccess.
 */
package app.login;

import app.ui.layouts.Dialogs;

public class DismissAction implements Dialogs.ResultCallback {
	public final AccountCheckAction owner;

	public DismissAction(AccountCheckAction owner) {
		this.owner = owner;
	}

	@Override
	public void onClose() {
		owner.owner.owner.callback.onSuccess();
	}
}
