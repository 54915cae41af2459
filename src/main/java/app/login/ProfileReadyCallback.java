package app.login;

import app.clan.ui.ClanPage;

public class ProfileReadyCallback implements ClanPage.ClanPageAction {
	public final SetupWindow.SetupPanel owner;

	public ProfileReadyCallback(SetupWindow.SetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void execute() {
		// Hands the clan the form has just set up (the team of the account's clan membership) to the
		// panel's result listener.
		SetupWindow.SetupPanel.getListener(owner).onResult(owner.getConnection().getUser().getClanTeam());
	}
}
