package app.view.core.state;

/**
 * Layouter for a ContentGroup that reports its four insets and can be reset.
 */
public interface Cursor<T extends app.ui.layout.split.ContentGroup> extends app.ui.view.Layouter<T> {

    /**
     * Takes a min and a max bound and answers whether the cursor falls between them.
     */
    boolean isWithin(int min, int max);

    int getInsetTop();

    int getInsetRight();

    int getInsetBottom();

    boolean isAutoHide();

    int getInsetLeft();

    void reset();

}
