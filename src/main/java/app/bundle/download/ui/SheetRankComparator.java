/*
 * Gives a GuiGroup a child order for PackDetailsScreens. Screens whose pack is PENDING come first,
 * and the rest follow by the value of their pack id, later value first. Each stage is consulted
 * only when the one before it ties, and a pair with equal ids compares EQUAL.
 */
package app.bundle.download.ui;

public final class SheetRankComparator implements app.layout.wrap.GuiGroup.ChildOrder {

    public SheetRankComparator() {
    }

    public app.layout.wrap.GuiGroup.ChildOrder.OrderResult compareOrder(app.ui.container.Widget a, app.ui.container.Widget b) {
        // Non-screens sort first; two non-screens compare as equal.
        if (!(a instanceof app.bundle.download.ui.PackDetailsScreen)) {
            return (b instanceof app.bundle.download.ui.PackDetailsScreen) ? app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B : app.layout.wrap.GuiGroup.ChildOrder.OrderResult.EQUAL;
        } else if (!(b instanceof app.bundle.download.ui.PackDetailsScreen)) {
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
        }

        app.bundle.download.ui.PackDetailsScreen c1 = (app.bundle.download.ui.PackDetailsScreen) a;
        app.bundle.download.ui.PackDetailsScreen c2 = (app.bundle.download.ui.PackDetailsScreen) b;
        app.bundle.download.DownloadItem2 i1 = c1.getPack();
        app.bundle.download.DownloadItem2 i2 = c2.getPack();

        // Two pending packs compare EQUAL at once; their ids are not consulted.
        if (i1.getListener() == app.bundle.download.DownloadItem2.State.PENDING) {
            return (i2.getListener() == app.bundle.download.DownloadItem2.State.PENDING) ? app.layout.wrap.GuiGroup.ChildOrder.OrderResult.EQUAL : app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
        } else if (i2.getListener() == app.bundle.download.DownloadItem2.State.PENDING) {
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
        }

        // Both directions are tested with isAfter, so ids where neither is after the other end as
        // EQUAL. If a's id is after b's, a sorts first, which gives a descending order.
        if (i1.getPackId().getValue().isAfter(i2.getPackId().getValue()))
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
        if (i2.getPackId().getValue().isAfter(i1.getPackId().getValue()))
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;

        return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.EQUAL;
    }
}
