package app.clan.ui;

import app.crypto.identity.Role;
import app.gear.net.workstation.WorkstationClient;
import app.phone.util.PhoneNumberFacade;
import app.ui.dialog2.Dialog;

/**
 * Handles the answer to the leave-group question.
 */
public class LeaveDialogListener implements Dialog.Listener {
	
	public final LeaveGroupAction action; 
	
	public LeaveDialogListener(LeaveGroupAction ua) {
		this.action = ua;
	}

	@Override
	public void onDismiss() {}

	@Override
	public void onOptionSelected(int choiceIndex) {
		// Option 0 is "Desert". Any other choice does nothing.
		if(choiceIndex == 0) {
			final Dialog.Progress progress = Dialog.showProgress(PhoneNumberFacade.translate("leaving[i18n]: leaving")+"..."); 
			// Updates the current user with a null role, which the clan service receives as a
			// leave request. GroupDesertedTask closes the progress dialog.
			ClanPanel3.ClanMenu.getSession(action.form).getServices().getClanService().updateMember(
					new GroupDesertedTask(this, progress), 
					ClanPanel3.ClanMenu.getUser(action.form), 
					((WorkstationClient)ClanPanel3.ClanMenu.getSession(action.form).getServices().getClanService()).getCurrentUser(), (Role) null);
		}
	}

}
