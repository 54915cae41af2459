/*
 * Click handler that first fires tutorial trigger 112. It then points the settlement screen's food
 * panel at its settlement and makes that panel active in LayoutFactory's cached panel.
 */
package app.ui.dialog;

import app.tutorial.TutorialFactory;
import app.game.config.TutorialScenario;
import app.ui.menu2.Button;
import app.ui.layouts.LayoutFactory;

public class HostSelectAction extends Button.ClickAdapter
{
	public final SettlementScreen owner_;

	public HostSelectAction(SettlementScreen owner)
	{
		owner_ = owner;
	}

	@Override
	public void onClick()
	{
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger112);

		SettlementScreen.getFoodPanel(owner_).setSettlement(SettlementScreen.getSettlement(owner_));
		LayoutFactory.getCachedPanel().setActivePanel(SettlementScreen.getFoodPanel(owner_));
	}
}
