/*
 * Click handler for the next-page arrow: advances the page index, shows that page, then recomputes
 * which arrows are visible.
 */
package app.ui.dialog2;

import app.ui.menu2.Button;
import app.ui.state.Visibility;

public class PageNavUpdater extends Button.ClickAdapter {

	public final PageSelector.PageSelectorImpl owner;

	public PageNavUpdater(PageSelector.PageSelectorImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		// With three pages, clicks move index from 0 to 1, where both arrows show, and then to 2,
		// where 2 >= length - 1 hides the next arrow.
		owner.index++;
		owner.pageView.setPrimary(owner.pages[owner.index]);
		owner.prevButton.setVisibility((owner.index <= 0) ? Visibility.INVISIBLE_GONE : Visibility.VISIBLE);
		owner.nextButton.setVisibility((owner.index >= owner.pages.length - 1) ? Visibility.INVISIBLE_GONE : Visibility.VISIBLE);
	}
}
