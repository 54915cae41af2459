/*
 * Passes a dropdown selection on to the list view ItemSelector.listViewOf returns for the target,
 * skipping when there is none.
 */
package app.ui.dialog2;

import app.ui.menu2.Dropdown;

public class ActionForwarder implements Dropdown.Callback {
	public final ItemSelector target;

	public ActionForwarder(ItemSelector target) {
		this.target = target;
	}

	@Override
	public void onSelect() {
		if (ItemSelector.listViewOf(target) != null) ItemSelector.listViewOf(target).onSelect();
	}

}
