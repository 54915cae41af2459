/*
 * Margin panel for the settlement screen whose background colour follows the status of the
 * settlement's primary stat source.
 */
package app.ui.dialog;

import app.feature.capture.Recordable;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

public class ColoredPanel extends LayoutFactory.MarginPanel
{
	public final SettlementScreen screen;
	
	public ColoredPanel(SettlementScreen screen, Widget contents, int horizontal, int vertical, int marginX, int marginY)
	{
		super(contents, horizontal, vertical, marginX, marginY);
		this.screen = screen;
	}
	
	@Override
	public void attach(Recordable canvas)
	{
		// Without a settlement, active is false and the panel takes the inactive colour.
		boolean active = SettlementScreen.getSettlement(this.screen) != null && SettlementScreen.getSettlement(this.screen).getPrimaryStatValue().getSource().getStatus().isActive();
		// Fills the whole panel with -1 when active or -1146333 otherwise. This happens before
		// super.attach so the contents draw over the fill.
		canvas.fillRect(0.0F, 0.0F, this.getW(), this.getHeight(), active ? -1: -1146333);
		super.attach(canvas);
	}
}
