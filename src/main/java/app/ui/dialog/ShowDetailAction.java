/*
 * Button handler that points the screen's policy panel at the current settlement and makes that
 * panel active.
 */
package app.ui.dialog;

import app.ui.menu2.Button;
import app.ui.layouts.LayoutFactory;

public class ShowDetailAction extends Button.ClickAdapter
{
	public final SettlementScreen screen;
	
	public ShowDetailAction(SettlementScreen screen)
	{
		this.screen = screen;
	}
	
	
	@Override
	public void onClick()
	{
		// The target is set before activation so the panel shows the current settlement when it
		// appears.
		SettlementScreen.getPolicyPanel(this.screen).setTarget(SettlementScreen.getSettlement(this.screen));
		LayoutFactory.getCachedPanel().setActivePanel(SettlementScreen.getPolicyPanel(this.screen));
	}
	
}
