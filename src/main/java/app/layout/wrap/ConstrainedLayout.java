/*
 * Holds one child that always fills the container, and never lets the container measure smaller
 * than two budgets from an OffsetProvider. startOffset holds the width budget and endOffset the
 * height budget; both are read at construction and again on every tick. When either budget
 * changes, tick stores the new values, sets needsLayout and invalidates the layout. After
 * super.tick, a pending needsLayout re-bounds the child to the container's full size once and
 * clears the flag. onChildChanged only sets the flag, so a new child is bounded on the next tick.
 */
package app.layout.wrap;

import app.feature.capture.Clock;
import app.glyph.error.RuntimeWrapperException;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseStopper;

public class ConstrainedLayout extends SingleChildContainer {

    /**
     * Shared default provider that returns 0 for both budgets.
     */
    public static final OffsetProvider NO_OFFSETS = new ZeroOffsetProvider();
    public int startOffset;
    public int endOffset;
    public OffsetProvider offsetProvider;
    public boolean needsLayout = true;

    public ConstrainedLayout() {
        this(ViewModel.Holder.getInstance().createOverlayView(), (Widget) null);
    }

    public ConstrainedLayout(OffsetProvider offsetProvider) {
        this(ViewModel.Holder.getInstance().createOverlayView(), null, offsetProvider);
    }

    @Override
    public void attach(ViewModel viewModel) {
        attach(viewModel, viewModel.createOverlayView());
    }

    @Override
    public int getContext() {
        // Takes the larger of the inner layout's measured height and the height budget.
        int currentHeight = this.endOffset;
        int layoutHeight = getInnerLayout().getMeasuredHeight();
        return (layoutHeight > currentHeight) ? layoutHeight : currentHeight;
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
            // The child is placed at the origin with the container's full size; no offset is
            // applied to its position.
            child.setBounds(0, 0, width, height);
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

    public void setOffsetProvider(OffsetProvider offsetProvider) {
        if (offsetProvider == null) {
            throw new RuntimeWrapperException("Processor cannot be 'null'.");
        }
        this.offsetProvider = offsetProvider;
    }

    public BaseStopper getInnerLayout() {
        return (BaseStopper) super.getLayout();
    }

    public ConstrainedLayout(Widget widget, OffsetProvider offsetProvider) {
        this(ViewModel.Holder.getInstance().createOverlayView(), widget, offsetProvider);
    }

    @Override
    public int measureHeight(int height) {
        int currentHeight = this.endOffset;
        // Takes the larger of the inner layout's height and the budget: an inner 300 with
        // endOffset 450 gives 450.
        int layoutHeight = getInnerLayout().measureHeight(height);
        return (layoutHeight > currentHeight) ? layoutHeight : currentHeight;
    }

    public ConstrainedLayout(BaseStopper layoutRenderer, OffsetProvider offsetProvider) {
        this(layoutRenderer, null, offsetProvider);
    }

    @Override
    public int measureWidth(int width) {
        int currentWidth = this.startOffset;
        // Width works the same way, but against startOffset.
        int layoutWidth = getInnerLayout().measureWidth(width);
        return (layoutWidth > currentWidth) ? layoutWidth : currentWidth;
    }

    public ConstrainedLayout(BaseStopper layoutRenderer, Widget widget) {
        // With NO_OFFSETS both budgets are 0, so measurements equal the inner layout's values
        // whenever those are not negative.
        this(layoutRenderer, widget, NO_OFFSETS);
    }

    @Override
    public void onChildChanged(Widget child) {
        // Layout is deferred: the child gets new bounds on the next tick, not here.
        this.needsLayout = true;
    }

    public ConstrainedLayout(BaseStopper baseStopper, Widget widget, OffsetProvider offsetProvider) {
        super(baseStopper);
        if (widget != null) {
            setChild(widget);
        }
        // The budgets are asked for the widget that was passed in, which may be null.
        this.startOffset = offsetProvider.getWidthBudget(widget);
        this.endOffset = offsetProvider.getHeightBudget(widget);
        setOffsetProvider(offsetProvider);
    }

    @Override
    public int getMeasuredHeight() {
        int currentWidth = this.startOffset;
        int layoutWidth = getInnerLayout().getMeasuredWidth();
        return (layoutWidth > currentWidth) ? layoutWidth : currentWidth;
    }

    @Override
    public void tick(Clock clock) {
        Widget child = getChild2();
        int width = this.offsetProvider.getWidthBudget(child);
        int height = this.offsetProvider.getHeightBudget(child);
        // Invalidation happens only when a budget actually changed, so a steady provider causes no
        // extra layout passes.
        if (!(width == this.startOffset && height == this.endOffset)) {
            this.startOffset = width;
            this.endOffset = height;
            this.needsLayout = true;
            invalidateLayout();
        }
        // super.tick runs before the child is re-bounded, so setBounds reads the container's width
        // and height as they are after the tick.
        super.tick(clock);
        if (this.needsLayout) {
            if (child != null) {
                child.setBounds(0, 0, getW(), getHeight());
            }
            this.needsLayout = false;
        }
    }

    /**
     * Provider whose budgets come from the cached panel's size and not from the widget, which it
     * ignores.
     */
    public static final class ConstrainedOffsets implements OffsetProvider {
        public int maxHeight;
        public int topInset;

        public ConstrainedOffsets(int topInset, int maxHeight) {
            this.topInset = topInset;
            this.maxHeight = maxHeight;
        }

        @Override
        public int getWidthBudget(Widget widget) {
            // The fixed width of 800 or 520 is reduced by topInset plus 14. With topInset 10, a
            // panel 1024 wide gives 800 - 24 = 776, and one 600 wide gives 520 - 24 = 496.
            int topInset = this.topInset + 14;
            if (LayoutFactory.getCachedPanel().getW() >= 800) {
                return 800 - topInset;
            }
            return 520 - topInset;
        }

        @Override
        public int getHeightBudget(Widget widget) {
            int panelWidth = LayoutFactory.getCachedPanel().getW();
            int panelHeight = LayoutFactory.getCachedPanel().getHeight();
            // Example: panel height 900 and topInset 40 give 800. Because that is at least 600,
            // 10% of the 200 excess (20, integer division) is removed, leaving 780. If the panel
            // is 1200 wide and maxHeight is 700, the result is 700.
            int adjustedHeightBudget = panelHeight - 60 - this.topInset;
            int heightBudget = adjustedHeightBudget;
            if (adjustedHeightBudget >= 600) {
                heightBudget = adjustedHeightBudget - (((adjustedHeightBudget - 600) * 10) / 100);
            }
            // Only wider-than-tall panels cap the budget at maxHeight.
            return (panelWidth <= panelHeight || heightBudget <= this.maxHeight) ? heightBudget : this.maxHeight;
        }
    }

    /**
     * Both methods receive the current child, which may be null.
     */
    public interface OffsetProvider {
        int getWidthBudget(Widget widget);

        int getHeightBudget(Widget widget);
    }
}
