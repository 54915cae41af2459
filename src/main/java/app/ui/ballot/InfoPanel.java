/*
 * Abstract vertical base for the info panels: addBallotLine pads a widget left-middle by 12, 12,
 * 10, 10, frames it and adds it expanded.
 */
package app.ui.ballot;

import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.PanelFrame;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

public abstract class InfoPanel extends WeightedLinearLayout
{
	public InfoPanel ()
	{
		super(Orientation.VERTICAL);
	}

	public void addBallotLine (Widget info)
	{
		addExpanded(new PanelFrame(LayoutFactory.createPaddedPanel(LayoutFactory.leftMiddle(info), 12, 12, 10, 10)));
	}
}
