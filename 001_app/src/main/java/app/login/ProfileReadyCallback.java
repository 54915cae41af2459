package app.login;

import app.clan.ui.ClanPage;

public class ProfileReadyCallback implements ClanPage.ClanPageAction {
	public final SetupWindow.SetupPanel owner;

	public ProfileReadyCallback(SetupWindow.SetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void execute() {
		// Builds the user from the context's panel root, calling createRoot twice, and hands it to
		// the panel's result listener.
		SetupWindow.SetupPanel.getListener(owner).onResult(owner.getContext().getPanel().getRoot().createRoot().createRoot());
	}
}
