package app.clan.ranking.ui;

import app.layout.wrap.GuiGroup;
import app.ui.container.Widget;

/**
 * Non-HandRow widgets sort before rows, and rows sort ascending by expected rank.
 */
public final class HandRowComparator implements GuiGroup.ChildOrder {
    @Override
    public Result compareOrder(Widget widget, Widget widget2) {
        Result result;
        if (!(widget instanceof HandRow)) {
            result = Result.LESS;
        } else if (!(widget2 instanceof HandRow)) {
            result = Result.GREATER;
        } else {
            double rank1 = ((HandRow) widget).getExpectedRank();
            double rank2 = ((HandRow) widget2).getExpectedRank();
            // A NaN rank matches neither test and always compares GREATER.
            if (rank1 == rank2)
                result = Result.EQUAL;
            else if (rank1 < rank2) result = Result.LESS;
            else result = Result.GREATER;
        }
        return result;
    }
}
