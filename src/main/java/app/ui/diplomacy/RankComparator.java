/*
 * Child order that DiplomacyList uses to sort its rows. It casts both widgets to DiplomacyRow, so
 * it only fits groups whose children are all rows.
 */
package app.ui.diplomacy;

import app.layout.wrap.GuiGroup;
import app.ui.container.Widget;

/** Orders rows by descending rank. */
public final class RankComparator implements GuiGroup.ChildOrder {

	@Override
	public GuiGroup.ChildOrder.OrderResult compareOrder(Widget first, Widget second) {
		DiplomacyRow a = (DiplomacyRow) first;
		DiplomacyRow b = (DiplomacyRow) second;
		if(a.getRank()>b.getRank())
			return GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
		else if (a.getRank()<b.getRank())
			return GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
		return GuiGroup.ChildOrder.OrderResult.EQUAL;
	}
	
	
}
