package app.bundle.download.ui;

/**
 * Orders by pending state, then rated packs before unrated ones, then higher ratio, then higher
 * total.
 */
public final class SheetDateComparator implements app.layout.wrap.GuiGroup.ChildOrder {

    public SheetDateComparator() {
    }

    @Override
    public Result compareOrder(app.ui.container.Widget a, app.ui.container.Widget b) {
        if (!(a instanceof app.bundle.download.ui.PackDetailsScreen)) {
            return Result.LESS;
        } else if (!(b instanceof app.bundle.download.ui.PackDetailsScreen)) {
            return Result.GREATER;
        }

        app.bundle.download.ui.PackDetailsScreen c1 = (app.bundle.download.ui.PackDetailsScreen) a;
        app.bundle.download.DownloadItem2 i1 = c1.getPack();
        app.bundle.download.ui.PackDetailsScreen c2 = (app.bundle.download.ui.PackDetailsScreen) b;
        app.bundle.download.DownloadItem2 i2 = c2.getPack();

        app.rating.Tally s1 = c1.getPackInfo();
        app.rating.Tally s2 = c2.getPackInfo();

        if (i1.getState() == app.bundle.download.DownloadItem2.State.PENDING) {
            return (i2.getState() == app.bundle.download.DownloadItem2.State.PENDING) ? Result.EQUAL : Result.LESS;
        } else if (i2.getState() == app.bundle.download.DownloadItem2.State.PENDING) {
            return Result.GREATER;
        }

        // A pack with no rating info sorts after one that has it.
        if (s1 == null) {
            return s2 == null ? Result.EQUAL : Result.GREATER;
        } else if (s2 == null) {
            return Result.LESS;
        }

        // The ratio is fetched again for each comparison.
        if (s1.getRatioIfSufficient() > s2.getRatioIfSufficient())
            return Result.LESS;
        else if (s1.getRatioIfSufficient() < s2.getRatioIfSufficient())
            return Result.GREATER;

        if (s1.getTotal() > s2.getTotal())
            return Result.LESS;
        else if (s1.getTotal() < s2.getTotal())
            return Result.GREATER;

        return Result.EQUAL;
    }
}
