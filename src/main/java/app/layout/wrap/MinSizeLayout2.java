/*
 * Holds one child that always fills the container, and never lets the container measure smaller
 * than minWidth and minHeight. The setters invalidate the layout only when the value really
 * changes. A child change only sets needsLayout. The next tick, after super.tick, gives the child
 * the container's full bounds and clears the flag.
 */
package app.layout.wrap;

import app.feature.capture.Clock;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseStarter;

public class MinSizeLayout2 extends SingleChildContainer {

    public int minHeight;
    public int minWidth;
    /**
     * Starts true so the first tick bounds the child even if no change has been reported yet.
     */
    public boolean needsLayout = true;

    public MinSizeLayout2() {
        this(ViewModel.Holder.getInstance().createPathRenderer(), null);
    }

    @Override
    public void attach(ViewModel viewModel) {
        attach(viewModel, viewModel.createPathRenderer());
    }

    @Override
    public int getContext() {
        int currentHeight = minHeight;
        int layoutHeight = getInnerLayout().getMeasuredHeight();
        return (layoutHeight > currentHeight) ? layoutHeight : currentHeight;
    }

    public void setMinHeight(int minHeight) {
        // Setting the same value again does nothing, so no layout pass is triggered.
        if (minHeight != this.minHeight) {
            this.minHeight = minHeight;
            invalidateLayout();
        }
    }

    public void setMinWidth(int minWidth) {
        if (minWidth != this.minWidth) {
            this.minWidth = minWidth;
            invalidateLayout();
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        Widget child = getChild2();
        if (child != null) {
            // The child is placed at the origin with the container's full size.
            child.setBounds(0, 0, width, height);
        }
    }

    public BaseStarter getInnerLayout() {
        return (BaseStarter) super.getLayout();
    }

    @Override
    public Layouter getLayout() {
        return getInnerLayout();
    }

    @Override
    public Widget getChild2() {
        return super.getChild2();
    }

    public MinSizeLayout2(int minWidth, int minHeight) {
        this(ViewModel.Holder.getInstance().createPathRenderer(), null, minWidth, minHeight);
    }

    @Override
    public int measureWidth(int width) {
        int currentWidth = minWidth;
        int layoutWidth = getInnerLayout().measureWidth(width);
        // The minimum wins when the inner layout is smaller: an inner 40 with minWidth 64 gives
        // 64.
        return (layoutWidth > currentWidth) ? layoutWidth : currentWidth;
    }

    public MinSizeLayout2(Widget widget) {
        this(ViewModel.Holder.getInstance().createPathRenderer(), widget);
    }

    @Override
    public int measureHeight(int width) {
        int currentHeight = minHeight;
        int layoutHeight = getInnerLayout().measureHeight(width);
        // Height works the same way, against minHeight.
        return (layoutHeight > currentHeight) ? layoutHeight : currentHeight;
    }

    public MinSizeLayout2(Widget widget, int minWidth, int minHeight) {
        this(ViewModel.Holder.getInstance().createPathRenderer(), widget, minWidth, minHeight);

    }

    @Override
    public int getMeasuredHeight() {
        int currentWidth = minWidth;
        int layoutWidth = getInnerLayout().getMeasuredWidth();
        return (layoutWidth > currentWidth) ? layoutWidth : currentWidth;
    }

    @Override
    public void setChild(Widget widget) {
        super.setChild(widget);
    }

    public MinSizeLayout2(BaseStarter renderer, Widget widget) {
        // Minimums of 0 mean the inner layout's non-negative sizes pass through unchanged.
        this(renderer, widget, 0, 0);
    }

    @Override
    public void onChildChanged(Widget child) {
        this.needsLayout = true;
    }

    public MinSizeLayout2(BaseStarter renderer, Widget widget, int minWidth, int minHeight) {
        super(renderer);
        // The minimums are stored before setChild, so any work that setChild triggers already sees
        // them.
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        if (widget != null) {
            setChild(widget);
        }
    }

    @Override
    public void tick(Clock clock) {
        // The tick runs first, so the bounds read below are the container's size after the tick.
        super.tick(clock);
        if (this.needsLayout) {
            Widget child = getChild2();
            if (child != null) {
                child.setBounds(0, 0, getW(), getHeight());
            }
            this.needsLayout = false;
        }
    }
}
