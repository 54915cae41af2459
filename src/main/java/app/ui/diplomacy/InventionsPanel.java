/*
 * Stacks a small spacer and a LevelListPanel in a vertical layout, and passes each sort call with
 * a unit on to that list. Its ForwardListener links list events to the given ResearchPanel.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.VerticalPanel;
import app.ui.dialog.LevelListPanel;
import app.ui.layouts.LayoutFactory;

public class InventionsPanel extends WeightedLinearLayout {

	public LevelListPanel inventionList;

	public InventionsPanel(BoardHost context, ResearchPanel researchPanel) {
		super(Orientation.VERTICAL, 4);
		appendChild(LayoutFactory.createSizedContainer(0, 2));
		inventionList = new LevelListPanel(context, new ForwardListener(this, researchPanel));
		addExpanded(new VerticalPanel(inventionList));
		// First sort with no unit, before any member is passed in by refreshPanels.
		sort((Unit) null);
	}

	public void sort(Unit obj) {
		inventionList.sort(obj);
	}

	public void release() {

	}

}
