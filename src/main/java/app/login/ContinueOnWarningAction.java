/*
 * Closes the multiple-accounts warning by walking up three owners to the login callback and
 * calling onCancel.
 */
package app.login;

import app.ui.layouts.Dialogs;

public class ContinueOnWarningAction implements Dialogs.ResultCallback {
	public final AccountCheckAction owner;

	public ContinueOnWarningAction(AccountCheckAction owner) {
		this.owner = owner;
	}

	@Override
	public void onClose() {
		owner.owner.owner.callback.onCancel();
	}
}
