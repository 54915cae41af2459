/*
 * Listens to the friends-list view for a FriendsListController and passes each selected member to
 * the controller's FriendsListCallback. The selection is dropped when no callback is set.
 */
package app.ratedialog;

import app.ratedialog.FriendsListController.FriendsListViewBase;
import app.review.flow.ChatContext.ChatUser;

public class ReviewPanelListener implements FriendsListViewBase.FriendsListListener {

	public final FriendsListController controller;

	public ReviewPanelListener(FriendsListController controller) {
		this.controller = controller;
	}

	@Override
	public void onMemberSelected(ChatUser member) {
		// The callback is read at selection time, so one set after the list was built still
		// receives clicks.
		if (FriendsListController.getCallback(controller) != null) {
			FriendsListController.getCallback(controller).onMemberClick(member);
		}
	}
}
