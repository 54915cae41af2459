/*
 * Orders widgets in a group so that widgets that are not GamePanels come first and GamePanels
 * follow, sorted by the name their page gives for a null user. Two widgets that are not panels
 * compare equal.
 */
package app.cache.report;

import static app.layout.wrap.GuiGroup.ChildOrder.OrderResult.EQUAL;
import static app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
import static app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;

import app.account.status.User;
import app.game.model.Page;
import app.layout.wrap.GuiGroup;
import app.ui.container.Widget;

/**
 * {@link GuiGroup.ChildOrder} to sort the {@link GamePanel}s in a {@link GuiGroup} by their labels.
 */
public final class PlayerComparator implements GuiGroup.ChildOrder {

	public GuiGroup.ChildOrder.OrderResult compareOrder(Widget w1, Widget w2) {
		if (!(w1 instanceof GamePanel)) {
			return (w2 instanceof GamePanel) ? A_BEFORE_B : EQUAL;
		}
		else if (!(w2 instanceof GamePanel)) {
			return B_BEFORE_A;
		}
		else {

			Page p1 = ((GamePanel) w1).getGame();
			Page p2 = ((GamePanel) w2).getGame();

			// Names are compared with String.compareTo, so the order is case-sensitive: Alpha
			// against Beta gives A_BEFORE_B, while beta sorts after Beta. A null name throws.
			if (p1.getNameFor((User) null).equals(p2.getNameFor((User) null))) {
				return EQUAL;
			}
			else {
				return p1.getNameFor((User) null).compareTo(p2.getNameFor((User) null)) <= 0 ? A_BEFORE_B : B_BEFORE_A;
			}
		}
	}
}
