/*
 * Reports the TileActionPanel's current unit to the listener as sentried and then clears the
 * panel; unlike the other shown panel buttons, it dispatches no tutorial trigger.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class DismissListener2 extends Button.ClickAdapter
{
	public final TileActionPanel panel;
	public final TileActionPanel.TileActionListener listener;

	public DismissListener2(TileActionPanel panel, TileActionPanel.TileActionListener listener)
	{
		this.panel = panel;
		this.listener = listener;
	}

	@Override
	public void onClick()
	{
		listener.onUnitSentry(TileActionPanel.getUnit(panel));
		TileActionPanel.clearWithNotice(panel);
	}
}
