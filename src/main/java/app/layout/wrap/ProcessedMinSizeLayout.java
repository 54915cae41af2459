/*
 * Wraps one child and keeps its reported size at least as large as limits read from a Sizes
 * object. It measures like MinSizeLayout, taking the maximum of child, layouter and limit. Each
 * tick polls the Sizes object; if either dimension differs from the cached minWidth or minHeight,
 * both are updated and isDirty is called before the base tick. The limits are seeded from sizes in
 * the constructor, and setSizes rejects null.
 */
package app.layout.wrap;

import app.feature.capture.Clock;
import app.glyph.error.RuntimeWrapperException;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.ChildLayouter;

/**
 *  The {@code ProcessedMinSizeLayout} class provides containment of a child-widget
 *  and changes its measurement to have a minimum width and height
 *  from processing
 */
public class ProcessedMinSizeLayout extends SingleChildContainer implements
        SizeSource {

    /**
     * A minimum width for the layout's measurement
     */
    public int minWidth;
    /**
     * A minimum height for the layout's measurement
     */
    public int minHeight;
    /**
     * Processes the width and height
     */
    public Sizes sizes;

    public ChildLayouter getLayoutParams() {
        // The cast only succeeds while the stored model is a ChildLayouter; anything else throws
        // ClassCastException.
        return (ChildLayouter) super.getModel();
    }

    @Override
    public Layouter getModel() {
        return getLayoutParams();
    }

    @Override
    public void attach(ViewModel viewModel) {
        // A new view holder is built from the given view model and passed to the two-argument
        // attach.
        this.attach(viewModel, viewModel.createViewHolder());
    }

    @Override
    public Widget getChild2() {
        return super.getChild2();
    }

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);
        Widget child = this.getChild2();
        if(child != null) {
            // The child always receives the container's full bounds at the origin.
            child.setBounds(0,0,w,h);
        }
    }

    public ProcessedMinSizeLayout() {
        // With no arguments there is no child, and DEFAULT_SIZES keeps both limits at 0.
        this(ViewModel.Holder.getInstance().createViewHolder());
    }

    public ProcessedMinSizeLayout(Widget child, Sizes sizes) {
        this(ViewModel.Holder.getInstance().createViewHolder(), child, sizes);
    }

    public ProcessedMinSizeLayout(ChildLayouter layouter) {
        this(layouter, null);
    }

    public ProcessedMinSizeLayout(ChildLayouter layouter, Widget child) {
        this(layouter, child, SizeSource.DEFAULT_SIZES);
    }

    public ProcessedMinSizeLayout(ChildLayouter layouter, Widget child, Sizes sizes) {
        super(layouter);
        // The limits are read from sizes before setSizes checks it, so a null sizes fails at this
        // call rather than with the wrapper exception.
        this.minWidth = sizes.getWidth();
        this.minHeight = sizes.getHeight();
        this.setSizes(sizes);
        if(child != null) {
            this.setChild(child);
        }
    }

    public void setSizes(Sizes sizes) {
        if(sizes == null) {
            // Replacing sizes does not change minWidth or minHeight right away; the next tick
            // picks up the new values.
            throw new RuntimeWrapperException("Processor cannot be 'null'.");
        }
        this.sizes = sizes;
    }

    @Override
    public void setChild(Widget child) {
        super.setChild(child);
    }

    @Override
    public void onChildChanged(Widget child) {
        isDirty();
    }

    @Override
    public int measureWidth(int widthSpec) {
        Widget c = getChild2();
        if(c != null && c.getVisibility() != Visibility.INVISIBLE_GONE) {
            // The result is the largest of the child's width, minWidth and the layouter's width;
            // without a visible child it is the larger of the layouter's width and minWidth.
            int w = c.measureWidth(widthSpec);
            int m = (w > this.minWidth) ? w : this.minWidth;
            w = this.getLayoutParams().measureWidth(widthSpec);
            return m > w ? m : w;
        } else {
            int w = this.getLayoutParams().measureWidth(widthSpec);
            return w > this.minWidth ? w : this.minWidth;
        }
    }

    @Override
    public int measureHeight(int heightSpec) {
        Widget c = this.getChild2();
        if(c != null && c.getVisibility() != Visibility.INVISIBLE_GONE) {
            // Same maximum rule for height, using minHeight.
            int w = c.measureHeight(heightSpec);
            int m = (w > this.minHeight) ? w : this.minHeight;
            w = this.getLayoutParams().measureHeight(heightSpec);
            return m > w ? m : w;
        } else {
            int w = this.getLayoutParams().measureHeight(heightSpec);
            return w > this.minHeight ? w : this.minHeight;
        }
    }

    @Override
    public int getMeasuredHeight() {
        Widget c = this.getChild2();
        if(c != null && c.getVisibility() != Visibility.INVISIBLE_GONE) {
            // Takes the largest of the child's and the layouter's measured widths and minWidth.
            int w = c.getMeasuredWidth();
            int m = (w > this.minWidth) ? w : this.minWidth;
            w = this.getLayoutParams().getMeasuredWidth();
            return m > w ? m : w;
        } else {
            int w = this.getLayoutParams().getMeasuredWidth();
            return w > this.minWidth ? w : this.minWidth;
        }
    }

    @Override
    public int getContext() {
        Widget c = this.getChild2();
        if(c != null && c.getVisibility() != Visibility.INVISIBLE_GONE) {
            // Takes the largest of the child's getContext, the layouter's measured height and
            // minHeight.
            int w = c.getContext();
            int m = (w > this.minHeight) ? w : this.minHeight;
            w = this.getLayoutParams().getMeasuredHeight();
            return m > w ? m : w;
        } else {
            int w = this.getLayoutParams().getMeasuredHeight();
            return w > this.minHeight ? w : this.minHeight;
        }
    }

    @Override
    public void tick(Clock e) {
        // Polling on every tick means a Sizes object that changes between ticks shows up here. For
        // example, going from width 0 to width 120 updates minWidth and calls isDirty once.
        int w = this.sizes.getWidth();
        int h = this.sizes.getHeight();
        if(w != this.minWidth || h != this.minHeight) {
            this.minWidth = w;
            this.minHeight = h;
            this.isDirty();
        }
        super.tick(e);
    }
}
