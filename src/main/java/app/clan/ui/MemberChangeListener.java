/*
 * Turns role changes from the mandates presenter into member updates sent through the session's
 * base manager. It turns member taps into a selection on the view menu's listener.
 */
package app.clan.ui;

import app.crypto.identity.Role;
import app.account.status.User;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;

public class MemberChangeListener implements MandatesPresenter.MandatesListener {
	
	public final ClanMemberListView view; 
	
	public MemberChangeListener(ClanMemberListView clanInfoSection) {
		this.view = clanInfoSection;
	}

	//	Service API
	///////////////////////////////////////////////////////////////////////////////
	@Override
	public void onRoleChanged(final User member, Role role, String presetName) {
		// A null role means the member is removed, so the progress text reads removing instead of
		// updating. The same role is passed to UserUpdateCallback so that its final notice
		// matches.
		final Dialogs.Progress progress = Dialogs.show(new StringBuilder()
				.append(PhoneNumberFacade.translate(role == null ? "removing[i18n]: removing" : "updating[i18n]: updating")).append("...")
				.toString()); 
		ProfilePage.EditorState.getSession(this.view.menu).getNetwork().getBaseManager()
				.moveTeamWithName(new UserUpdateCallback(this, progress, role), member, ProfilePage.EditorState.getUser(this.view.menu), role, presetName); 
	}

	@Override
	public void onMember(User member) {
		this.view.menu.listener.onSelect(member); 
	}

}
