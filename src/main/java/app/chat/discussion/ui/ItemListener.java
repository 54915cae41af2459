package app.chat.discussion.ui;

import app.account.status.User;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.ui.ContactPicker.PickerState;

public class ItemListener implements ClanMembersPanel.Listener {

	public final ModeratorListAdapter task;

	public ItemListener(ModeratorListAdapter task) {
		this.task = task;
	}

	@Override
	public void onScope(ScopeRef item) {
		PickerState.getListener(task.host).onItem(item);
	}

	/**
	 * Selection changes go straight to the page loader of the picker's current user, through the
	 * session's mail account.
	 */
	@Override
	public void onScopeChanged(ScopeRef item, boolean selected) {
		PickerState.getSession(task.host).getNetwork().getCookieManager()
				.getOrCreate(PickerState.getUser(task.host)).select(item, selected);
	}

	@Override
	public void onUser(User user) {
		PickerState.getListener(task.host).onUser(user);
	}

}
