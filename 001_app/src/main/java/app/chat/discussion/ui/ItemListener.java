package app.chat.discussion.ui;

import app.account.status.User;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.ui.ContactPicker.PickerState;

public class ItemListener implements ListItem.Listener2 {

	public final ModeratorListAdapter task;

	public ItemListener(ModeratorListAdapter task) {
		this.task = task;
	}

	@Override
	public void onItem(ScopeRef item) {
		PickerState.getListener(task.host).onItem(item);
	}

	/**
	 * Selection changes go straight to the page loader of the picker's current user, through the
	 * session delegate's state.
	 */
	@Override
	public void onItem(ScopeRef item, boolean selected) {
		PickerState.getSession(task.host).getDelegate().getState()
				.getPageLoader(PickerState.getUser(task.host)).select(item, selected);
	}

	@Override
	public void onUser(User user) {
		PickerState.getListener(task.host).onUser(user);
	}

}
