/*
 * On each action, hands the parent window's current clan to its selection listener, and does
 * nothing when no listener is set.
 */
package app.clan.ui;

/**
 * Utility used to forward user actions.
 */
public class ActionNotifier implements ClanWindow.ClanWindowController.Callback {

	public ActionNotifier(ClanWindow parent) {
		this.parent = parent;
	}


	@Override
	public void onAction() {
		if (parent.getSelectionListener() != null) {
			parent.getSelectionListener().onClanSelected(parent.getClan());
		}
	}


	public final ClanWindow parent;
}
