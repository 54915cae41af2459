/*
 * Links the friends list to its enclosing FriendsDialogView. Each member click from the list's
 * controller is handed straight to the dialog view's listener, which FriendsDialog sets when it is
 * built.
 */
package app.ratedialog;

import app.ratedialog.FriendsDialog.FriendsDialogView;
import app.ratedialog.FriendsListController.FriendsListCallback;
import app.review.flow.ChatContext.ChatUser;

public class FriendsListCallbackAdapter implements FriendsListCallback {

	public final FriendsDialogView view;

	public FriendsListCallbackAdapter(FriendsDialogView view) {
		this.view = view;
	}

	@Override
	public void onMemberClick(ChatUser member) {
		FriendsDialogView.getListener(view).onMemberSelected(member);
	}

}
