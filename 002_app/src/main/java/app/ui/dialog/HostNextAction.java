package app.ui.dialog;

import app.ui.menu2.Button;

/**
 * Shows the stability panel bound to the current settlement.
 */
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
		owner_.setSettlement(SettlementScreen.getStabilityPanel(owner_));
	}
}
