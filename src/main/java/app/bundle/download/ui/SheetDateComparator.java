/*
 * Orders GuiGroup children in stages, each reached only when the one before it ties. Widgets that
 * are not PackDetailsScreens come first, then screens whose pack state is PENDING, then screens
 * that have a Tally before those without. Any remaining pair is ordered by the tally's ratio and
 * then its total, both descending.
 */
package app.bundle.download.ui;

public final class SheetDateComparator implements app.layout.wrap.GuiGroup.ChildOrder {

    public SheetDateComparator() {
    }

    @Override
    public app.layout.wrap.GuiGroup.ChildOrder.OrderResult compareOrder(app.ui.container.Widget a, app.ui.container.Widget b) {
        if (!(a instanceof app.bundle.download.ui.PackDetailsScreen)) {
            return (b instanceof app.bundle.download.ui.PackDetailsScreen) ? app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B : app.layout.wrap.GuiGroup.ChildOrder.OrderResult.EQUAL;
        } else if (!(b instanceof app.bundle.download.ui.PackDetailsScreen)) {
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
        }

        app.bundle.download.ui.PackDetailsScreen c1 = (app.bundle.download.ui.PackDetailsScreen) a;
        app.bundle.download.DownloadItem2 i1 = c1.getPack();
        app.bundle.download.ui.PackDetailsScreen c2 = (app.bundle.download.ui.PackDetailsScreen) b;
        app.bundle.download.DownloadItem2 i2 = c2.getPack();

        // Both tallies are read before the pending check but used only after it; either may be
        // null.
        app.rating.Tally s1 = c1.getPackInfo();
        app.rating.Tally s2 = c2.getPackInfo();

        if (i1.getListener() == app.bundle.download.DownloadItem2.State.PENDING) {
            return (i2.getListener() == app.bundle.download.DownloadItem2.State.PENDING) ? app.layout.wrap.GuiGroup.ChildOrder.OrderResult.EQUAL : app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
        } else if (i2.getListener() == app.bundle.download.DownloadItem2.State.PENDING) {
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
        }

        // A screen without a tally sorts after one that has it; for example, a with null and b
        // with a tally gives B_BEFORE_A.
        if (s1 == null) {
            return s2 == null ? app.layout.wrap.GuiGroup.ChildOrder.OrderResult.EQUAL : app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
        } else if (s2 == null) {
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
        }

        // A higher ratio wins, and only equal ratios fall through to the totals; for example, with
        // equal ratios and totals of 120 and 40, a sorts first.
        if (s1.getRatioIfSufficient() > s2.getRatioIfSufficient())
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
        else if (s1.getRatioIfSufficient() < s2.getRatioIfSufficient())
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;

        // Totals break ratio ties in the same descending way; equal totals leave the pair EQUAL.
        if (s1.getTotal() > s2.getTotal())
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
        else if (s1.getTotal() < s2.getTotal())
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;

        return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.EQUAL;
    }
}
