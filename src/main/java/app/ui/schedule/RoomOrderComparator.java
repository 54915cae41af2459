/*
 * Orders SummaryPresenter widgets by getTime: earlier first, rooms without a time after those with
 * one, and equal or both-missing times as EQUAL.
 */
package app.ui.schedule;

import app.clock.sync.DateFormatter;
import app.layout.wrap.GuiGroup;
import app.layout.wrap.GuiGroup.ChildOrder.OrderResult;
import app.ui.container.Widget;

public final class RoomOrderComparator implements GuiGroup.ChildOrder {
    @Override
    public OrderResult compareOrder(Widget w1, Widget w2) {
        SummaryPresenter s1 = (SummaryPresenter) w1;
        SummaryPresenter s2 = (SummaryPresenter) w2;
        DateFormatter t1 = s1.getTime();
        DateFormatter t2 = s2.getTime();
        // For example, t1 null and t2 set gives B_BEFORE_A, which pushes the untimed room back.
        if (t1 == null) {
            return t2 != null ? OrderResult.B_BEFORE_A : OrderResult.EQUAL;
        } else if (t2 == null) {
            return OrderResult.A_BEFORE_B;
        } else {
            if (t1.isSameAs(t2)) {
                return OrderResult.EQUAL;
            } else {
                return t1.isBefore(t2) ? OrderResult.A_BEFORE_B : OrderResult.B_BEFORE_A;
            }
        }
    }
}
