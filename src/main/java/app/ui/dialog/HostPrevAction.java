/*
 * Click handler that sets the settlement screen's policy panel target to its settlement. It then
 * makes that panel active in LayoutFactory's cached panel.
 */
package app.ui.dialog;

import app.ui.menu2.Button;
import app.ui.layouts.LayoutFactory;

public class HostPrevAction extends Button.ClickAdapter
{
	public final SettlementScreen owner_;

	public HostPrevAction(SettlementScreen owner)
	{
		owner_ = owner;
	}

	@Override
	public void onClick()
	{
		SettlementScreen.getPolicyPanel(owner_).setTarget(SettlementScreen.getSettlement(owner_));
		LayoutFactory.getCachedPanel().setActivePanel(SettlementScreen.getPolicyPanel(owner_));
	}
}
