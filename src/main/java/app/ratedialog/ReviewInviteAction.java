/*
 * Click handler for one Invite button. It keeps the list view and that row's member, and on click
 * passes the member to the view's current listener, which FriendsListController sets to a
 * ReviewPanelListener.
 */
package app.ratedialog;

import app.ratedialog.FriendsListController.FriendsListView;
import app.review.flow.ChatContext.ChatUser;
import app.ui.menu2.Button;

public class ReviewInviteAction extends Button.ClickAdapter {

	public final FriendsListView listener;
	public final ChatUser member;

	public ReviewInviteAction(FriendsListView listener, ChatUser member) {
		this.listener = listener;
		this.member = member;
	}

	@Override
	public void onClick() {
		FriendsListView.getListener(listener).onMemberSelected(member);
	}
}
