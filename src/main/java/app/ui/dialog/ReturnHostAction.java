/*
 * Click handler that reports the panel's active nation to onNationShown. It then clears the
 * TileActionPanel through triggerClearWithNotice, so the nation is read before the clear.
 */
package app.ui.dialog;

import app.ui.dialog.TileActionPanel.TileActionListener;
import app.ui.menu2.Button;

public class ReturnHostAction extends Button.ClickAdapter
{
	public final TileActionPanel owner_;
	public final TileActionListener listener_;

	@SuppressWarnings("WeakerAccess")
	public ReturnHostAction(TileActionPanel owner, TileActionListener listener)
	{
		owner_ = owner;
		listener_ = listener;
	}

	@Override
	public void onClick()
	{
		listener_.onNationShown(owner_.getActiveNation());
		TileActionPanel.triggerClearWithNotice(owner_);
	}
}
