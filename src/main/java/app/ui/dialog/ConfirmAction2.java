/*
 * Click handler that passes the panel's current unit to the listener's onUnitChanged. It then
 * clears the TileActionPanel through triggerClearWithNotice.
 */
package app.ui.dialog;

import app.ui.dialog.TileActionPanel.TileActionListener;
import app.ui.menu2.Button;

public class ConfirmAction2 extends Button.ClickAdapter
{
	public final TileActionPanel owner_;
	public final TileActionListener listener_;

	public ConfirmAction2(TileActionPanel owner, TileActionListener listener)
	{
		owner_ = owner;
		listener_ = listener;
	}

	@Override
	public void onClick()
	{
		listener_.onUnitChanged(TileActionPanel.getUnit(owner_));
		TileActionPanel.triggerClearWithNotice(owner_);
	}
}
