/*
 * Maps a selected page index to the TabListener method for that page, following the order in which
 * TabBar adds its pages.
 */
package ai.runner.ui;

import app.game.dialog.PageListMenu;
import app.glyph.error.RuntimeWrapperException;

public class TabSwitchDispatcher implements PageListMenu.PageSelectListener {
	public final TabBar.TabListener listener;

	public TabSwitchDispatcher(TabBar.TabListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageSelected(int index) {
		switch (index) {
			case 0:
				listener.onNationTab();
				break;
			case 1:
				listener.onMessagesTab();
				break;
			case 2:
				listener.onUnitOverviewTab();
				break;
			case 3:
				listener.onWorldInfoTab();
				break;
			case 4:
				listener.onGoalsTab();
				break;
			default:
				// An index outside 0–4 has no page, so it throws a RuntimeWrapperException naming
				// that index.
				throw new RuntimeWrapperException("Index not implemented: " + index);
		}
	}
}
