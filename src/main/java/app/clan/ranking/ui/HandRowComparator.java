/*
 * Orders the children of the ranking list: a widget that is not a HandRow goes before a row, and
 * rows are ordered by ascending expected rank.
 */
package app.clan.ranking.ui;

import app.layout.wrap.GuiGroup;
import app.ui.container.Widget;

public final class HandRowComparator implements GuiGroup.ChildOrder {
    @Override
    public OrderResult compareOrder(Widget widget, Widget widget2) {
        OrderResult result;
        if (!(widget instanceof HandRow)) {
            result = (widget2 instanceof HandRow) ? OrderResult.A_BEFORE_B : OrderResult.EQUAL;
        } else if (!(widget2 instanceof HandRow)) {
            result = OrderResult.B_BEFORE_A;
        } else {
            // For example, ranks 2.0 and 5.5 give A_BEFORE_B, so the lower expected rank is listed
            // first.
            double rank1 = ((HandRow) widget).getExpectedRank();
            double rank2 = ((HandRow) widget2).getExpectedRank();
            // A NaN rank matches neither test and always compares B_BEFORE_A.
            if (rank1 == rank2)
                result = OrderResult.EQUAL;
            else if (rank1 < rank2) result = OrderResult.A_BEFORE_B;
            else result = OrderResult.B_BEFORE_A;
        }
        return result;
    }
}
