/*
 * Click handler that reports the panel's active nation to onNationDeselected, then clears the
 * TileActionPanel. The nation is read before the clear runs.
 */
package app.ui.dialog;

import app.ui.dialog.TileActionPanel.TileActionListener;
import app.ui.menu2.Button;

public class DeclineAction extends Button.ClickAdapter
{
	public final TileActionPanel owner_;
	public final TileActionListener listener_;

	public DeclineAction(TileActionPanel owner, TileActionListener listener)
	{
		owner_ = owner;
		listener_ = listener;
	}

	@Override
	public void onClick()
	{
		listener_.onNationDeselected(owner_.getActiveNation());
		TileActionPanel.triggerClearWithNotice(owner_);
	}
}
