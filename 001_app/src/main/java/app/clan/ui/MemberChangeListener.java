package app.clan.ui;

import app.crypto.identity.Role;
import app.account.status.User;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;

/**
 * Runs member edits from the list view and opens member details.
 */
public class MemberChangeListener implements ClanPanel.Listener {
	
	public final ClanMemberListView view; 
	
	public MemberChangeListener(ClanMemberListView clanInfoSection) {
		this.view = clanInfoSection;
	}

	//	Service API
	///////////////////////////////////////////////////////////////////////////////
	@Override
	public void onMemberUpdate(final User member, Role role, String presetName) {
		// A null role removes the member, which sets the "removing" text here and the "User
		// Removed" notice later.
		final Dialogs.Progress progress = Dialogs.show(new StringBuilder()
				.append(PhoneNumberFacade.translate(role == null ? "removing[i18n]: removing" : "updating[i18n]: updating")).append("...")
				.toString()); 
		ClanMembersScreen.Form.getClient(this.view.form).getServices().getClanService().getClan(ClanMembersScreen.Form.getClanId(this.view.form))
				.updateMember(new UserUpdateCallback(this, progress, role), member, role, presetName); 
	}

	@Override
	public void onMemberOpen(User member) {
		// Opening a member is handed to the form's listener.
		ClanMembersScreen.Form.getListener(this.view.form).showMember(member); 
	}

}
