/*
 * Gives a GuiGroup a child order that ends in ascending owner reference. Each check runs only when
 * the previous one ties, and two screens whose references are neither before nor after each other
 * compare EQUAL.
 */
package app.bundle.download.ui;

/**
 * Orders {@link app.bundle.download.ui.PackDetailsScreen}s with pending packs first, then by
 * {@link app.bundle.download.DownloadItem2#getOwnerRef()}.
 */
public final class SheetStateComparator implements app.layout.wrap.GuiGroup.ChildOrder
{
    /**
     * Widgets that are not detail screens always sort first. When both are non-screens they
     * compare equal.
     */
    @Override
    public app.layout.wrap.GuiGroup.ChildOrder.OrderResult compareOrder(app.ui.container.Widget a, app.ui.container.Widget b)
    {
        if (!(a instanceof app.bundle.download.ui.PackDetailsScreen)) {
            return (!(b instanceof app.bundle.download.ui.PackDetailsScreen)) ? app.layout.wrap.GuiGroup.ChildOrder.OrderResult.EQUAL : app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
        } else if (!(b instanceof app.bundle.download.ui.PackDetailsScreen)) {
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
        }

        // The casts are reached only after both widgets have proved to be PackDetailsScreens.
        app.bundle.download.DownloadItem2 i1 = ((app.bundle.download.ui.PackDetailsScreen) a).getPack();
        app.bundle.download.DownloadItem2 i2 = ((app.bundle.download.ui.PackDetailsScreen) b).getPack();

        // A pending pack beats any non-pending one regardless of owner reference, and two pending
        // packs tie without any further check.
        if (i1.getListener() == app.bundle.download.DownloadItem2.State.PENDING) {
            return (i2.getListener() == app.bundle.download.DownloadItem2.State.PENDING) ? app.layout.wrap.GuiGroup.ChildOrder.OrderResult.EQUAL : app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
        } else if (i2.getListener() == app.bundle.download.DownloadItem2.State.PENDING) {
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;
        }

        // isBefore puts the earlier reference first: if a's reference is before b's, the result is
        // A_BEFORE_B. This is the reverse of SheetRankComparator's descending pack-id order.
        if (i1.getOwnerRef().isBefore(i2.getOwnerRef()))
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.A_BEFORE_B;
        if (i1.getOwnerRef().isAfter(i2.getOwnerRef()))
            return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.B_BEFORE_A;

        return app.layout.wrap.GuiGroup.ChildOrder.OrderResult.EQUAL;
    }
}
