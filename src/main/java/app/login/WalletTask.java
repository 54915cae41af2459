/*
 * Select box action that sets the account name to the box's current selection each time it fires,
 * where the sync variant calls updateAll instead.
 */
package app.login;

import app.account.AccountSettings;
import app.ui.base.control.SelectBox;

public class WalletTask extends SelectBox.Action {
	public final AccountView.Listener listener;
	public final AccountSettings account;
	public final SelectBox selectBox;

	public WalletTask(AccountView.Listener listener, AccountSettings account, SelectBox selectBox) {
		this.listener = listener;
		this.account = account;
		this.selectBox = selectBox;
	}

	@Override
	public void onAction() {
		account.setName(selectBox.getSelection());
	}
}
