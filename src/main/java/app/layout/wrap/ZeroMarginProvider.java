package app.layout.wrap;

/**
 * Margin provider that returns 0 for every side of any layout.
 */
public final class ZeroMarginProvider implements MarginLayout2.MarginProvider {
    @Override
    public int getLeftMargin(MarginLayout2 layout) {
        return 0;
    }

    @Override
    public int getTopMargin(MarginLayout2 layout) {
        return 0;
    }

    @Override
    public int getBottomMargin(MarginLayout2 layout) {
        return 0;
    }

    @Override
    public int getRightMargin(MarginLayout2 layout) {
        return 0;
    }
}
