/*
 * Applies a loaded clan profile doc to the clan menu. On success it binds the member info view
 * with the Pair's account and permissions plus the loaded doc, then switches the menu's controls.
 * Failures go to the log and to an error dialog.
 */
package app.clan.ui;

import app.crypto.identity.Permissions;
import app.account.status.Account;
import app.account.status.Doc;
import app.render.task.Callback;
import app.logging.Logs;
import app.ui.layouts.Dialogs;
import app.id.Pair;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

public class ProfileLoadCallback extends Callback<Doc> {
	
	public final ClanAccountCallback presenter; 
	public final Pair args; 

	public ProfileLoadCallback(ClanAccountCallback co, Pair bundleArguments) {
		this.presenter = co;
		this.args = bundleArguments; 
	}

	@Override
	public void onSuccess(Doc result) {
		// The Pair's first item must be an Account and its second a Permissions, or these casts
		// throw ClassCastException.
		ClanPanel3.ClanMenu.getMemberInfo(this.presenter.menu).bind((Account)this.args.getFirst(), result, (Permissions) this.args.getSecond()); 
		ClanPanel3.ClanMenu.getMemberInfo(this.presenter.menu).setVisibility(Visibility.VISIBLE); 
		// Once the info view is bound and shown, the status text is hidden, settings is disabled
		// and edit is enabled.
		ClanPanel3.ClanMenu.getStatusText(this.presenter.menu).setVisibility(Visibility.HIDDEN); 
		ClanPanel3.ClanMenu.getSettingsButton(this.presenter.menu).setState(ActivationState.DISABLED); 
		ClanPanel3.ClanMenu.getEditButton(this.presenter.menu).setState(ActivationState.ENABLED); 
	}

	@Override
	public void onError(Exception nested) {
		// Errors are logged and shown to the user.
		Logs.error("Error loading the clan profile.", nested); 
		Dialogs.showError(nested); 
	}

}
