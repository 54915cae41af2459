/*
 * Passes item and user events from the contact picker on to the picker's current delegate, and
 * drops them when no delegate is set.
 */
package app.chat.discussion.ui;

import app.account.status.User;
import app.chat.discussion.ScopeRef;

public class ContactListener implements ContactPicker.PickerFactoryBase.PickerListener {

	public final app.chat.discussion.ui.ContactPicker picker;

	public ContactListener(app.chat.discussion.ui.ContactPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onItem(ScopeRef item) {
		// The delegate is looked up again on every event, so it can be set or replaced after this
		// listener is built.
		if (ContactPicker.getDelegate(picker) != null) {
			ContactPicker.getDelegate(picker).setItem(item);
		}
	}

	@Override
	public void onUser(User user) {
		if (ContactPicker.getDelegate(picker) != null) {
			ContactPicker.getDelegate(picker).setUser(user);
		}
	}

}
