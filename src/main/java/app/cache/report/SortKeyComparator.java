/*
 * Child ordering for GUI groups that puts non-GamePanel widgets ahead of GamePanels and orders
 * GamePanels by their game's lower bound, latest first.
 */
package app.cache.report;

import app.game.model.Page;
import app.layout.wrap.GuiGroup;
import app.layout.wrap.GuiGroup.ChildOrder;
import app.ui.container.Widget;

public final class SortKeyComparator implements GuiGroup.ChildOrder {
    public ChildOrder.OrderResult compareOrder(Widget first, Widget second) {
        // When neither widget is a GamePanel the two compare EQUAL.
        if (!(first instanceof GamePanel)) {
            // A non-panel before a panel yields A_BEFORE_B and the mirrored case below yields
            // B_BEFORE_A, so the non-panel leads in either argument position.
            return (second instanceof GamePanel) ? ChildOrder.OrderResult.A_BEFORE_B : ChildOrder.OrderResult.EQUAL;
        } else if (!(second instanceof GamePanel)) {
            return ChildOrder.OrderResult.B_BEFORE_A;
        } else {
            Page o1 = ((GamePanel) first).getGame();
            Page o2 = ((GamePanel) second).getGame();
            // The later lower bound goes first; bounds that are neither after nor before each
            // other compare EQUAL.
            if (o1.getLowerBound().isAfter(o2.getLowerBound())) {
                return ChildOrder.OrderResult.A_BEFORE_B;
            } else if (o1.getLowerBound().isBefore(o2.getLowerBound())) {
                return ChildOrder.OrderResult.B_BEFORE_A;
            } else {
                return ChildOrder.OrderResult.EQUAL;
            }
        }
    }
}
