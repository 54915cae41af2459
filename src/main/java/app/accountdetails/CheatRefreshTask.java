package app.accountdetails;

import app.ui.dialog2.MenuButton;

/**
 * The "Add IP & ID Ban" button of the banned IPs window: opens the ban editor on a new ban. The
 * window refills its table itself when the account entries change (CheatSortTask), so the editor
 * gets no listener (its forwarders skip a missing one).
 */
class CheatRefreshTask implements MenuButton.ClickListener {

	private final BannedIpsWindow.BannedIpsPanel 		panel;

	public CheatRefreshTask(BannedIpsWindow.BannedIpsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick() {
		BanEditor.show(null, BannedIpsWindow.BannedIpsPanel.getClient(panel));
	}

}
