/*
 * Completes a member role change started by MemberChangeListener. Both outcomes first hide the
 * progress dialog; success then shows a notice and failure an error dialog.
 */
package app.clan.ui;

import app.crypto.identity.Role;
import app.render.task.Action.ThreadSafeAction;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;

public class UserUpdateCallback extends ThreadSafeAction {
	
	private final MemberChangeListener listener; 
	private final Dialogs.Progress progressDialog; 
	/**
	 * A null role means the member was removed, which picks the User Removed notice over User
	 * Updated.
	 */
	private final Role role; 
	
	public UserUpdateCallback(MemberChangeListener listener, Dialogs.Progress progress, Role role) {
		this.listener = listener;
		this.progressDialog = progress;
		this.role = role;
	}

	//	Service API
	///////////////////////////////////////////////////////////////////////////////
	@Override
	public void handleDone() {
		((ProgressDialog) this.progressDialog).hide(); 
		// The notice is shown through the same session lookup on the view's menu that
		// MemberChangeListener used to send the request.
		ProfilePage.EditorState.getSession(this.listener.view.menu).getUi().getNotices()
				.show(PhoneNumberFacade.translate(role == null ? 
						"UserRemoved[i18n]: User Removed" : 
						"UserUpdated[i18n]: User Updated")); 
	}

	@Override
	public void handleError(Exception error) {
		((ProgressDialog) this.progressDialog).hide(); 
		Dialogs.showError(error); 
	}

}
