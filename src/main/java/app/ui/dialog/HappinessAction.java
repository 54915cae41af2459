/*
 * Loyalty panel listener that opens the city panel for the screen's settlement with the chosen
 * estate selected, makes it the active panel and refreshes the view factory.
 */
package app.ui.dialog;

import app.estate.codec.Estate;
import app.font.load.ViewFactory;
import app.ui.layouts.LayoutFactory;

public class HappinessAction implements LoyaltyPanel.Listener
{
	public final SettlementScreen screen;
	
	public HappinessAction(SettlementScreen screen)
	{
		this.screen = screen;
	}
	
	@Override
	public void onEstate(Estate state)
	{
		// The selection is set before the panel is activated, so the panel already holds the
		// settlement and estate when it becomes active.
		SettlementScreen.getCityPanel(this.screen).setSelection(SettlementScreen.getSettlement(this.screen), state);
		LayoutFactory.getCachedPanel().setActivePanel(SettlementScreen.getCityPanel(this.screen));
		ViewFactory.getInstance().refresh();
	}
	
}
