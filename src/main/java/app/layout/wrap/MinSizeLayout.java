/*
 * Wraps one child and raises its reported size to at least minWidth and minHeight and at least
 * what the resolver measures. A child that is missing or gone is ignored, so only the resolver and
 * the limits count. setSize gives the child the container's full bounds. The two setters call
 * isDirty only when the value really changes.
 */
package app.layout.wrap;

import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseResolver;

/**
 *  The {@code MinSizeLayout} class provides containment of a child-widget
 *  and changes the measurement to have a minimum width and height
 *
 */
public class MinSizeLayout extends SingleChildContainer {

    /**
     * A minimum width for the layout's measurement
     */
    public int minWidth;

    /**
     * A minimum height for the layout's measurement
     */
    public int minHeight;

    /**
     * Creates a layout container with no child
     */
    public MinSizeLayout() {
        // The default limits are 0, so with non-negative measures the result is simply the larger
        // of child and resolver.
        this(ViewModel.Holder.getInstance().createBackdrop(), null, 0,0);
    }

    /**
     * Creates a layout container with no child and minimum sizes
     */
    public MinSizeLayout(int width, int height) {
        this(ViewModel.Holder.getInstance().createBackdrop(), null, width,height);
    }

    /**
     * Creates a layout container with a child and minimum sizes
     * @param child the child, may be null
     * @param width the minimum width
     * @param height the minimum height
     */
    public MinSizeLayout(Widget child, int width, int height) {
        this(ViewModel.Holder.getInstance().createBackdrop(), child, width,height);
    }

    public MinSizeLayout(BaseResolver resolver, Widget child) {
        this(resolver, child, 0,0);
    }

    public MinSizeLayout(BaseResolver resolver, Widget child, int minWidth) {
        this(resolver, child, minWidth,0);
    }

    /**
     * Creates a layout container with a child
     * using the given resolver
     */
    public MinSizeLayout(BaseResolver resolver, Widget child, int width, int height) {
        super(resolver);
        // Both limits are stored before setChild runs, so they are already in place when a child
        // is installed.
        this.minWidth = width;
        this.minHeight = height;
        if(child != null) {
            this.setChild(child);
        }
    }

    public BaseResolver getLayoutParams() {
        // The cast only succeeds while the stored model is a BaseResolver; anything else throws
        // ClassCastException.
        return (BaseResolver) super.getModel();
    }

    @Override
    public Layouter getModel() {
        return getLayoutParams();
    }

    public void setMinWidth(int width) {
        // Setting the current value again is a no-op and does not call isDirty.
        if(width != this.minWidth) {
            this.minWidth = width;
            isDirty();
        }
    }

    public void setMinHeight(int height) {
        if(height != this.minHeight) {
            this.minHeight = height;
            isDirty();
        }
    }

    @Override
    public void attach(ViewModel viewModel) {
        // A new backdrop is built from the given view model and passed to the two-argument attach.
        this.attach(viewModel, viewModel.createBackdrop());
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
            // The child is placed at the origin with the container's full size, without any
            // scaling.
            child.setBounds(0,0,w,h);
        }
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
            // The result is the largest of the child's width, minWidth and the resolver's width.
            // For example, a child of 40, a minWidth of 100 and a resolver width of 60 give 100.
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
            // Same three-way maximum as measureWidth, using heights and minHeight.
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
            // Takes the largest of the child's and the resolver's measured widths and minWidth.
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
            // Takes the largest of the child's getContext, the resolver's measured height and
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
}
