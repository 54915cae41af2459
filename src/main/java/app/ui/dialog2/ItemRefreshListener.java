/*
 * When the pager list activates and the owning PageSelectorImpl is selectable, releases every page
 * picture it holds; a null page array is skipped.
 */
package app.ui.dialog2;

import app.film.Picture;
import app.ui.control.ListMenu;

public class ItemRefreshListener implements ListMenu.Callback {

	public final PageSelector.PageSelectorImpl owner;

	public ItemRefreshListener(PageSelector.PageSelectorImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onActivate() {
		// enabled is the selectable flag, false until setSelectable(true) is called.
		if (owner.enabled) {
			Picture[] pages = owner.pages;
			if (pages != null) {
				int i2 = 0;
				int length = pages.length;
				while (i2 < length) {
					owner.pages[i2].release();
					i2++;
				}
			}
		}
	}
}
