/*
 * Info panel action handler that tells the tile action listener to close and then clears the
 * owning panel through triggerClearWithNotice, in that order.
 */
package app.ui.dialog;

public class ConfirmAction3 implements InfoPanel.ActionHandler
{
	public final TileActionPanel owner;
	public final TileActionPanel.TileActionListener callback;
	
	public ConfirmAction3(TileActionPanel owner, TileActionPanel.TileActionListener callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void execute()
	{
		this.callback.onClose();
		TileActionPanel.triggerClearWithNotice(this.owner);
	}
}
