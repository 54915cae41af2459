/*
 * Holds one child inset by four margins from a MarginProvider. The container measures as the
 * larger of the inner layout's size and the child's size plus margins. The margins are read at
 * construction and polled on every tick; any change stores all four and invalidates the layout
 * once. setSize places the child at (leftMargin, topMargin) and shrinks it by the margins on each
 * axis. A missing child, or one whose visibility is INVISIBLE_GONE, is left out of measurement, so
 * the inner layout's value is returned alone.
 */
package app.layout.wrap;

import app.feature.capture.Clock;
import app.glyph.error.RuntimeWrapperException;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseObserver;

public class MarginLayout2 extends SingleChildContainer {

    /**
     * Default provider that gives 0 for every side.
     */
    public static final MarginProvider EMPTY_MARGINS = new ZeroMarginProvider();
    public int leftMargin;
    public int rightMargin;
    public int topMargin;
    public int bottomMargin;
    public MarginProvider marginProvider;

    public MarginLayout2() {
        this(ViewModel.Holder.getInstance().createPagerView());
    }

    @Override
    public void attach(ViewModel viewModel) {
        attach(viewModel, viewModel.createPagerView());
    }

    @Override
    public int getMeasuredHeight() {
        Widget child = getChild2();
        if (child != null && child.getVisibility() != Visibility.INVISIBLE_GONE) {
            int layoutBudget = getInnerLayout().getMeasuredWidth();
            int neededBudget = child.getMeasuredHeight() + leftMargin + rightMargin;
            return (layoutBudget > neededBudget) ? layoutBudget : neededBudget;
        }
        return getInnerLayout().getMeasuredWidth();
    }

    @Override
    public void setChild(Widget widget) {
        super.setChild(widget);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        Widget child = getChild2();
        if (child != null) {
            // Example: a 200 by 100 container with margins left 10, right 20, top 5 and bottom 15
            // gives the child bounds (10, 5, 170, 80). No clamping is done, so margins wider than
            // the container produce a negative extent.
            child.setBounds(
                    leftMargin,
                    topMargin,
                    width - leftMargin - rightMargin,
                    height - topMargin - bottomMargin
            );
        }
    }

    @Override
    public Layouter getLayout() {
        return getInnerLayout();
    }

    @Override
    public Widget getChild2() {
        return super.getChild2();
    }

    public MarginLayout2(Widget widget, MarginProvider marginProvider) {
        this(ViewModel.Holder.getInstance().createPagerView(), widget, marginProvider);
    }

    public void setMarginProvider(MarginProvider marginProvider) {
        if (marginProvider == null) {
            throw new RuntimeWrapperException("Processor cannot be 'null'.");
        }
        this.marginProvider = marginProvider;
    }

    public BaseObserver getInnerLayout() {
        return (BaseObserver) super.getLayout();
    }

    public MarginLayout2(BaseObserver loader) {
        this(loader, null);
    }

    public MarginLayout2(BaseObserver loader, Widget widget) {
        this(loader, widget, EMPTY_MARGINS);
    }

    @Override
    public int measureWidth(int height) {
        Widget primaryWidget = getChild2();
        // A missing or gone child adds nothing, so the inner layout's width stands alone.
        if (primaryWidget == null || primaryWidget.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getInnerLayout().measureWidth(height);
        }
        int baseWidth = getInnerLayout().measureWidth(height);
        // The child is measured with the vertical margins removed from the value passed in. With
        // 100 given and top 5 and bottom 15, the child sees 80; a child width of 50 plus left 10
        // and right 20 then gives 80 to compare with the inner width.
        int widthMeasure = primaryWidget.measureWidth(height - topMargin - bottomMargin);
        int newLeftWidth = widthMeasure + leftMargin + rightMargin;
        return (baseWidth > newLeftWidth) ? baseWidth : newLeftWidth;
    }

    public MarginLayout2(BaseObserver loader, Widget widget, MarginProvider marginProvider) {
        super(loader);
        // Margins are read before any child is set, and the provider receives this layout.
        this.leftMargin = marginProvider.getLeftMargin(this);
        this.rightMargin = marginProvider.getRightMargin(this);
        this.topMargin = marginProvider.getTopMargin(this);
        this.bottomMargin = marginProvider.getBottomMargin(this);
        setMarginProvider(marginProvider);
        if (widget != null) {
            setChild(widget);
        }
    }

    @Override
    public int measureHeight(int width) {
        Widget primaryWidget = getChild2();
        if (primaryWidget == null || primaryWidget.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getInnerLayout().measureHeight(width);
        }
        int baseHeight = getInnerLayout().measureHeight(width);
        // The parameter is reused to hold the child's measured height. With width 200, left 10 and
        // right 20, the child is measured at 170; a result of 60 plus top 5 and bottom 15 gives
        // 80.
        width = primaryWidget.measureHeight(width - leftMargin - rightMargin);
        int newHeight = width + topMargin + bottomMargin;
        return (baseHeight > newHeight) ? baseHeight : newHeight;
    }

    @Override
    public int getContext() {
        Widget primaryWidget = getChild2();
        if (primaryWidget == null || primaryWidget.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getInnerLayout().getMeasuredHeight();
        }
        int layoutHeight = getInnerLayout().getMeasuredHeight();
        // The child's own value gets both vertical margins added before it is compared with the
        // inner layout's measured height.
        int newHeight = primaryWidget.getContext() + topMargin + bottomMargin;
        return (layoutHeight > newHeight) ? layoutHeight : newHeight;
    }

    /**
     * Called when the child is changed.
     *
     * @param child the child.
     */
    @Override
    public void onChildChanged(Widget child) {
        // Unlike ConstrainedLayout and MinSizeLayout2, a child change invalidates the layout at
        // once instead of waiting for the next tick.
        invalidateLayout();
    }

    /**
     * Called every time a clock 'ticks' to advance the state of the current object.
     *
     * @param clock the clock.
     */
    @Override
    public void tick(Clock clock) {
        Widget child = getChild2();
        // The provider is polled every tick, so it may return values that change over time.
        // Comparing all four sides means one or more changes still cause a single invalidation.
        int leftMargin = marginProvider.getLeftMargin(this);
        int rightMargin = marginProvider.getRightMargin(this);
        int topMargin = marginProvider.getTopMargin(this);
        int bottomMargin = marginProvider.getBottomMargin(this);
        if (leftMargin != this.leftMargin
                || rightMargin != this.rightMargin
                || topMargin != this.topMargin
                || bottomMargin != this.bottomMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
            invalidateLayout();
        }
        super.tick(clock);
    }

    /**
     * Fixes left, top and right at 0 with final methods, so a subclass supplies only
     * getBottomMargin.
     */
    public abstract static class BottomMarginProvider implements MarginProvider {

        @Override
        public final int getLeftMargin(MarginLayout2 marginLayout2) {
            return 0;
        }

        @Override
        public final int getTopMargin(MarginLayout2 marginLayout2) {
            return 0;
        }

        @Override
        public final int getRightMargin(MarginLayout2 marginLayout2) {
            return 0;
        }
    }

    /**
     * Fixes left, bottom and right at 0 with final methods, so a subclass supplies only
     * getTopMargin.
     */
    public abstract static class TopMarginProvider implements MarginProvider {

        @Override
        public final int getLeftMargin(MarginLayout2 marginLayout2) {
            return 0;
        }

        @Override
        public final int getBottomMargin(MarginLayout2 marginLayout2) {
            return 0;
        }

        @Override
        public final int getRightMargin(MarginLayout2 marginLayout2) {
            return 0;
        }
    }

    /**
     * Fixes top, bottom and right at 0 with final methods, so a subclass supplies only
     * getLeftMargin.
     */
    public abstract static class LeftMarginProvider implements MarginProvider {

        @Override
        public final int getTopMargin(MarginLayout2 marginLayout2) {
            return 0;
        }

        @Override
        public final int getBottomMargin(MarginLayout2 marginLayout2) {
            return 0;
        }

        @Override
        public final int getRightMargin(MarginLayout2 marginLayout2) {
            return 0;
        }
    }

    /**
     * Each method receives the layout that is asking, so one provider can serve several layouts.
     */
    public interface MarginProvider {

        int getLeftMargin(MarginLayout2 layout);

        int getTopMargin(MarginLayout2 layout);

        int getBottomMargin(MarginLayout2 layout);

        int getRightMargin(MarginLayout2 layout);
    }
}
