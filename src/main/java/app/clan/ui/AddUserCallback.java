/*
 * Completion callback for adding a friend. Both outcomes close the progress dialog first. Success
 * then swaps the states of the dialog owner's add and confirm buttons and shows a notice through
 * the menu session's UI, while failure shows the error in a dialog.
 */
package app.clan.ui;

import app.phone.util.PhoneNumberFacade;
import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.state.WidgetState;

/**
 * Callback notified when a user has been added.
 */
public class AddUserCallback extends ThreadSafeAction {

	public AddUserCallback(AddFriendDialogListener parent, ProgressDialog progress) {
		this.parent = parent;
		this.progress = progress;
	}


	@Override
	public void handleDone() {
		progress.close();
		// After a successful add, the add button is disabled and confirm is enabled, so confirming
		// is the next step offered.
		parent.owner.addFriendButton.setState(WidgetState.DISABLED);
		parent.owner.confirmButton.setState(WidgetState.ENABLED);
		ClanPanel2.Menu.getSession(parent.owner.context).getUi().getNotices()
			.show(PhoneNumberFacade.format("UserAdded[i18n]: User Added"));
	}


	@Override
	public void handleError(Exception error) {
		progress.close();
		Dialogs.showError(error);
	}


	/** Parent action listener. */
	public final AddFriendDialogListener parent;
	/** Progress dialog shown while the user is added. */
	public final ProgressDialog progress;
}
