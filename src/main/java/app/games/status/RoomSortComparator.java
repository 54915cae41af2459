/*
 * Orders the children of the room list. Any non-card widget comes before the status cards. Cards
 * are ranked by the turn status found in the lookup, and cards with the same status are ranked by
 * their stored date. When both dates are missing, the room ids decide, so distinct undated rooms
 * still get a fixed order.
 */
package app.games.status;

import app.cache.Lookup;
import app.cache.entry.RoomData;
import app.clock.sync.DateFormatter;
import app.id.Box;
import app.id.Pair;
import app.id.Uid;
import app.layout.wrap.GuiGroup;
import app.lobby.roomstate.TurnStatus;
import app.ui.container.Widget;

public class RoomSortComparator implements GuiGroup.ChildOrder {
    public final RoomListPanel.RoomListContent room;
    public final Lookup lookup;

    public RoomSortComparator(RoomListPanel.RoomListContent roomListContent, Lookup lookup) {
        this.room = roomListContent;
        this.lookup = lookup;
    }

    @Override
    public OrderResult compareOrder(Widget widget, Widget widget2) {
        if (!(widget instanceof StatusCard)) {
            return (widget2 instanceof StatusCard) ? OrderResult.A_BEFORE_B : OrderResult.EQUAL;
        }
        if (!(widget2 instanceof StatusCard)) {
            return OrderResult.B_BEFORE_A;
        }
        RoomData first = ((StatusCard) widget).getItem();
        RoomData second = ((StatusCard) widget2).getItem();
        // Expects the lookup to map each card's room id to a Pair of turn status and date.
        TurnStatus turnStatusA = (TurnStatus) ((Pair) this.lookup.find(first.id())).getFirst();
        TurnStatus turnStatusB = (TurnStatus) ((Pair) this.lookup.find(second.id())).getFirst();
        if (turnStatusA == turnStatusB) {
            DateFormatter dateA = (DateFormatter) ((Pair) this.lookup.find(first.id())).getSecond();
            DateFormatter dateB = (DateFormatter) ((Pair) this.lookup.find(second.id())).getSecond();
            if (dateA == null) {
                // Only when both cards lack a date does the id comparison run.
                if (dateB == null) {
                    // This cast assumes every room id is a Box.ComparableBox.
                    if (((Box.ComparableBox) first.id()).equals(second.id())) {
                        return OrderResult.EQUAL;
                    }
                    // Unwraps both ids to Uid values and places the later id second. Equal ids
                    // were already reported as EQUAL above.
                    return ((Uid) ((Box.ComparableBox) first.id()).getValue()).isAfter((Uid) ((Box.ComparableBox) second.id()).getValue()) ? OrderResult.B_BEFORE_A : OrderResult.A_BEFORE_B;
                }
                // An undated card goes after a dated one.
                return OrderResult.B_BEFORE_A;
            }
            if (dateB == null) {
                return OrderResult.A_BEFORE_B;
            }
            // The earlier date comes first, and equal dates give A_BEFORE_B.
            return dateA.isAfter(dateB) ? OrderResult.B_BEFORE_A : OrderResult.A_BEFORE_B;
        }
        // Lower ordinal first, so the declaration order of TurnStatus sets the group order.
        return turnStatusA.ordinal() < turnStatusB.ordinal() ? OrderResult.A_BEFORE_B : OrderResult.B_BEFORE_A;
    }
}
