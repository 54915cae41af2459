/*
 * Refreshes the rankings panel when its dropdown reports a selection.
 */
package app.clan.ranking.ui;

import app.ui.menu2.Dropdown;

public class ApplyListener implements Dropdown.Callback {
	public ApplyListener(RankingsPanel.RankingsPanelImpl form) {
		this.panel = form;
	}
	
	/**
	 * A selected index below 0 means no entry is chosen, so the refresh is skipped.
	 */
	@Override
	public void onSelect() {
		if (RankingsPanel.RankingsPanelImpl.getDropdown(this.panel).getSelectedIndex() >= 0)
			RankingsPanel.RankingsPanelImpl.refresh(this.panel);
	}
	
	public final RankingsPanel.RankingsPanelImpl panel;
}
