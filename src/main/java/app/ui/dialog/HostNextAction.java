/*
 * Click handler that points the settlement screen's stability panel at its settlement. It then
 * makes that panel active in LayoutFactory's cached panel.
 */
package app.ui.dialog;

import app.ui.menu2.Button;
import app.ui.layouts.LayoutFactory;

public class HostNextAction extends Button.ClickAdapter
{
	public final SettlementScreen owner_;

	public HostNextAction(SettlementScreen owner)
	{
		owner_ = owner;
	}

	@Override
	public void onClick()
	{
		SettlementScreen.getStabilityPanel(owner_).setSettlement(SettlementScreen.getSettlement(owner_));
		LayoutFactory.getCachedPanel().setActivePanel(SettlementScreen.getStabilityPanel(owner_));
	}
}
