package app.accountdetails;

import app.ui.menu2.Button;

/**
 * A {@link Button.Adapter} to show the {@link BannedIpsWindow} for a {@linkplain #panel}.
 */
class IpBanAction extends Button.ClickAdapter {

	private final CheatPanel.CheatPanelImpl 		panel;


	//
	//	Constructors
	//

	/**
	 * Creates a new instance for the given panel
	 *
	 * @param panel	The panel to display the window for
	 */
	public IpBanAction(CheatPanel.CheatPanelImpl panel) {
		this.panel = panel;
	}


	//
	//	Action Methods
	//

	@Override
	public void onClick() {
		BannedIpsWindow.showWindow(panel.cheatInfo);
	}

}
