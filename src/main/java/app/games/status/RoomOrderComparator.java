/*
 * Orders the children of the room list. Any non-card widget comes before the status cards. Cards
 * are ranked by the turn status found in the lookup, and ties fall back to the date stored beside
 * that status.
 */
package app.games.status;

import app.cache.Lookup;
import app.cache.entry.RoomData;
import app.clock.sync.DateFormatter;
import app.id.Pair;
import app.layout.wrap.GuiGroup;
import app.lobby.roomstate.TurnStatus;
import app.ui.container.Widget;

public class RoomOrderComparator implements GuiGroup.ChildOrder {
    public final RoomListPanel.RoomListContent room;
    public final Lookup lookup;

    public RoomOrderComparator(RoomListPanel.RoomListContent roomListContent, Lookup lookup) {
        this.room = roomListContent;
        this.lookup = lookup;
    }

    @Override
    public OrderResult compareOrder(Widget widget, Widget widget2) {
        // If both widgets are non-cards, the first check returns EQUAL.
        if (!(widget instanceof StatusCard)) {
            return (widget2 instanceof StatusCard) ? OrderResult.A_BEFORE_B : OrderResult.EQUAL;
        }
        if (!(widget2 instanceof StatusCard)) {
            return OrderResult.B_BEFORE_A;
        }
        RoomData first = ((StatusCard) widget).getItem();
        RoomData second = ((StatusCard) widget2).getItem();
        // Expects the lookup to map each card's room id to a Pair of turn status and date. The
        // same entries are read again for the tie-break.
        TurnStatus turnStatusA = (TurnStatus) ((Pair) this.lookup.find(first.id())).getFirst();
        TurnStatus turnStatusB = (TurnStatus) ((Pair) this.lookup.find(second.id())).getFirst();
        if (turnStatusA == turnStatusB) {
            DateFormatter dateA = (DateFormatter) ((Pair) this.lookup.find(first.id())).getSecond();
            DateFormatter dateB = (DateFormatter) ((Pair) this.lookup.find(second.id())).getSecond();
            // A card with no date sorts after a dated one, and two undated cards compare EQUAL.
            if (dateA == null) {
                if (dateB == null) {
                    return OrderResult.EQUAL;
                }
                return OrderResult.B_BEFORE_A;
            }
            if (dateB == null) {
                return OrderResult.A_BEFORE_B;
            }
            // The earlier date comes first. Equal dates give A_BEFORE_B because isAfter is false.
            return dateA.isAfter(dateB) ? OrderResult.B_BEFORE_A : OrderResult.A_BEFORE_B;
        }
        // Lower ordinal first; for example, ordinals 0 and 2 give A_BEFORE_B, so the declaration
        // order of TurnStatus sets the group order.
        return turnStatusA.ordinal() < turnStatusB.ordinal() ? OrderResult.A_BEFORE_B : OrderResult.B_BEFORE_A;
    }
}
