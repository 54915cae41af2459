/*
 * Sorts GuiGroup children with non-screens first, then PackDetailsScreens whose pack is PENDING,
 * then the rest by screen name in ascending String.compareTo order. Each stage applies only when
 * the previous one ties.
 */
package app.bundle.download.ui;

public final class SheetTitleComparator implements app.layout.wrap.GuiGroup.ChildOrder {

    public SheetTitleComparator() {
    }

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

        // Names are fetched before the pending check but compared only when neither pack is
        // PENDING.
        String n1 = c1.getName();
        String n2 = c2.getName();

        if (i1.getListener() == app.bundle.download.DownloadItem2.State.PENDING) {
            return (i2.getListener() == app.bundle.download.DownloadItem2.State.PENDING) ? app.layout.wrap.GuiGroup.ChildOrder.OrderResult.EQUAL : app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
        } else if (i2.getListener() == app.bundle.download.DownloadItem2.State.PENDING) {
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
        }

        // String.compareTo is case-sensitive and compares UTF-16 code units, so "Zeta" sorts
        // before "alpha" because 'Z' is 90 and 'a' is 97.
        int cmp = n1.compareTo(n2);

        // Only the sign of cmp matters; identical names give EQUAL.
        if (cmp < 0)
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
        else if (cmp > 0)
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;

        return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.EQUAL;
    }
}
