/*
 * Select box action that passes the box's current selection to the account's updateAll each time
 * it fires, and keeps the listener and box it was built with.
 */
package app.login;

import app.account.AccountSettings;
import app.ui.base.control.SelectBox;

public class WalletSyncTask extends SelectBox.Action {
	public final AccountView.Listener listener;
	public final AccountSettings account;
	public final SelectBox selectBox;

	public WalletSyncTask(AccountView.Listener listener, AccountSettings account, SelectBox selectBox) {
		this.listener = listener;
		this.account = account;
		this.selectBox = selectBox;
	}

	@Override
	public void onAction() {
		account.updateAll(selectBox.getSelection());
	}
}
