/*
 * Button handler that gives the screen's stability panel the current settlement and makes that
 * panel the active one.
 */
package app.ui.dialog;

import app.ui.menu2.Button;
import app.ui.layouts.LayoutFactory;

public class ShowStatusAction extends Button.ClickAdapter
{
	public final SettlementScreen screen;
	
	public ShowStatusAction(SettlementScreen screen)
	{
		this.screen = screen;
	}
	
	
	@Override
	public void onClick()
	{
		// The settlement is passed in first so the panel has it when it is activated.
		SettlementScreen.getStabilityPanel(this.screen).setSettlement(SettlementScreen.getSettlement(this.screen));
		LayoutFactory.getCachedPanel().setActivePanel(SettlementScreen.getStabilityPanel(this.screen));
	}
	
}
