package app.ui.dialog2;

import app.ui.menu2.Dropdown;

public class ActionForwarder implements Dropdown.Callback {
	public final ItemSelector target;

	public ActionForwarder(ItemSelector target) {
		this.target = target;
	}

	@Override
	public void run() {
		// Skips the action when the selector has no list view at that moment.
		if (ItemSelector.getListViewOf(target) != null) ItemSelector.getListViewOf(target).onAction();
	}

}
