package app.clan.ui;

import app.crypto.identity.Role;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;

/**
 * Handles the answer to the leave-group question.
 */
public class LeaveDialogListener implements Dialogs.OptionListener {
	
	public final LeaveGroupAction action; 
	
	public LeaveDialogListener(LeaveGroupAction ua) {
		this.action = ua;
	}

	@Override
	public void onDismiss() {}

	@Override
	public void onOption(int choiceIndex) {
		// Option 0 is "Desert". Any other choice does nothing.
		if(choiceIndex == 0) {
			final Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.translate("leaving[i18n]: leaving")+"..."); 
			// Updates the current user with a null role, which the clan service receives as a
			// leave request. GroupDesertedTask closes the progress dialog.
			ClanPanel3.ClanMenu.getSession(action.form).getNetwork().getBaseManager().moveTeam(
					new GroupDesertedTask(this, progress), 
					((CachingSource)ClanPanel3.ClanMenu.getSession(action.form).getNetwork().getBaseManager()).getCurrentUser(),
					ClanPanel3.ClanMenu.getUser(action.form), (Role) null);
		}
	}

}
