/*
 * Finishes a leave-group action. On success it closes the progress dialog, calls the ClanMenu
 * listener reached through owner.action.form, and shows a notice. On error it closes the dialog
 * and shows the exception.
 */
package app.clan.ui;

import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.ui.layouts.Dialogs;

public class GroupDesertedTask extends Action.ThreadSafeAction {
	
	public final LeaveDialogListener owner;
	public final Dialogs.Progress dialog;

	public GroupDesertedTask(LeaveDialogListener owner, Dialogs.Progress dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	// closes the dialog, notifies the clan menu and reports the deserted group
	public void handleDone() {
		
		dialog.close();
		ClanPanel3.ClanMenu.getListener(owner.action.form).onAction();
		ClanPanel3.ClanMenu.getSession(owner.action.form).getUi().getNotices().show(
				PhoneNumberFacade.normalize("GroupDeserted[i18n]: Group Deserted"));
	}

	/**
	 * The dialog is closed before the error is shown, so the progress dialog does not stay open
	 * behind it.
	 */
	public void handleError(Exception e) {
		dialog.close();
		Dialogs.showError(e);
	}
	
}
