/*
 * Handles the leave-group button. Owners are told they cannot leave, any other role is asked to
 * confirm, and the confirmation goes to LeaveDialogListener.
 */
package app.clan.ui;

import app.crypto.identity.Role;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.state.MessageType;

public class LeaveGroupAction extends Button.ClickHandler {
	
	public final ClanPanel3.ClanMenu form; 

	public LeaveGroupAction(ClanPanel3.ClanMenu se) {
		super();
		this.form = se;
	}

	
	//	Service API
	///////////////////////////////////////////////////////////////////////////////
	@Override
	public void onClick() {
		// The role comes from the membership that the session's base manager finds for the menu's
		// user.
		Role role = ClanPanel3.ClanMenu.getSession(form).getServices().getBaseManager().findMembership(ClanPanel3.ClanMenu.getUser(form)).getRole(); 
		if(role == Role.OWNER) {
			Dialogs.show(MessageType.INFO, PhoneNumberFacade.translate("CannotLeave[i18n]: Cannot Leave"), PhoneNumberFacade.translate("CannotLeaveGroupETC[i18n]: You cannot leave the group on your own. Appoint a new owner first that can remove you from the group.")); 
		} else {
			// Option order matters: LeaveDialogListener acts only on index 0 (Desert), so Cancel
			// at index 1 just closes the dialog.
			Dialogs.show(MessageType.QUESTION, PhoneNumberFacade.translate("DesertTheGroupQUE[i18n]: Desert the Group?"), PhoneNumberFacade.translate("LeaveTheGroupETC[i18n]: Do you really want to leave the group?"), new LeaveDialogListener(this), new CharSequence[] {
					PhoneNumberFacade.translate("Desert[i18n]: Desert"), 
					PhoneNumberFacade.translate("Cancel[i18n]: Cancel")}); }
	}
	
}
