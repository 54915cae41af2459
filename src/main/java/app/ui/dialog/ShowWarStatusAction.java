/*
 * Button handler that dispatches tutorial trigger 112, selects the current settlement in the
 * screen's trade panel and makes that panel active.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;
import app.ui.layouts.LayoutFactory;

public class ShowWarStatusAction extends Button.ClickAdapter
{
	public final SettlementScreen screen;
	
	public ShowWarStatusAction(SettlementScreen screen)
	{
		this.screen = screen;
	}
	
	
	@Override
	public void onClick()
	{
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger112);
		// The selection comes before activation, and the tutorial trigger fires before either.
		SettlementScreen.getTradePanel(this.screen).setSelection(SettlementScreen.getSettlement(this.screen));
		
		LayoutFactory.getCachedPanel().setActivePanel(SettlementScreen.getTradePanel(this.screen));
	}
	
}
