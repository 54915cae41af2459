/*
 * Passes members selected in the dialog view on to the owning FriendsDialog's callback. It reads
 * the callback at selection time and does nothing while it is null.
 */
package app.ratedialog;

import app.ratedialog.FriendsDialog.FriendsDialogType.FriendsDialogListener;
import app.review.flow.ChatContext.ChatUser;

public class FriendsDialogListenerAdapter implements FriendsDialogListener {

	public final FriendsDialog dialog;

	public FriendsDialogListenerAdapter(FriendsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onMemberSelected(ChatUser member) {
		if (FriendsDialog.getCallback(dialog) != null) {
			FriendsDialog.getCallback(dialog).onMemberClick(member);
		}
	}
}
