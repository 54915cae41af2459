/*
 * Wraps at most one child inside four adjustable margins and sizes itself as the larger of that
 * child plus margins and what its BaseFilter model measures. The margins live in public fields.
 * The setters change them and request a new layout only when a value differs, and the
 * padding-named getters read the same fields. When there is no child, or the child is
 * INVISIBLE_GONE, each measure method falls back to the model's value alone. setSize resizes the
 * container and then re-bounds the child from the margin fields, and any child change requests
 * layout again.
 */
package app.layout.wrap;

import app.mesh.layout.Orientation;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseFilter;

public class MarginLayout extends SingleChildContainer {
    /**
     * These fields are public and writable, but a direct write skips the requestLayout that the
     * setters make.
     */
    public int bottom;
    public int top;
    public int left;
    public int right;

    public MarginLayout() {
        // Creates a layout with no child and zero margins, using a model from the shared ViewModel
        // holder's createChipView.
        this(ViewModel.Holder.getInstance().createChipView(), null, 0, 0, 0, 0);
    }

    @Override
    public void attach(ViewModel holder) {
        // Attaches using a new chip view, made by the given holder, as the model.
        attach(holder, holder.createChipView());
    }

    public void setMargins(int left, int top, int right, int bottom) {
        // All four sides are compared first. A call with unchanged margins requests no layout, and
        // a change to any number of sides requests just one.
        if (left != this.left || top != this.top || right != this.right || bottom != this.bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            requestLayout();
        }
    }

    /** The orientation of the wrapped child, when that child is a linear layout (a row or a column). */
    public void setOrientation(Orientation orientation) {
        // Does nothing when there is no child, because instanceof is false for null.
        if (getChild2() instanceof WeightedLinearLayout) {
            ((WeightedLinearLayout) getChild2()).setOrientation(orientation);
        }
    }

    /**
     * Each single-side setter follows the same rule: it requests layout only when the value
     * actually changes.
     */
    public void setBottom(int bottom) {
        if (bottom != this.bottom) {
            this.bottom = bottom;
            requestLayout();
        }
    }

    public void setLeft(int left) {
        if (left != this.left) {
            this.left = left;
            requestLayout();
        }
    }

    public void setTop(int top) {
        if (top != this.top) {
            this.top = top;
            requestLayout();
        }
    }

    public void setRight(int right) {
        if (right != this.right) {
            this.right = right;
            requestLayout();
        }
    }

    @Override
    public Layouter getModel() {
        // Returns the model through the BaseFilter cast, so getModel and getWrappedLayoutTyped
        // yield the same object.
        return getWrappedLayoutTyped();
    }

    @Override
    public Widget getChild2() {
        return super.getChild2();
    }

    public int getBottom() {
        return bottom;
    }

    public int getMarginLeft() {
        return left;
    }

    public int getMarginTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    // The margins under the padding names some panels call them by.
    public int getPaddingLeft() {
        return left;
    }

    public int getPaddingTop() {
        return top;
    }

    public int getPaddingRight() {
        return right;
    }

    public int getPaddingBottom() {
        return bottom;
    }

    public MarginLayout(Widget child) {
        this(ViewModel.Holder.getInstance().createChipView(), child, 0, 0, 0, 0);
    }

    @Override
    public int measureWidth(int h) {
        Widget child = getChild2();
        // The result is the larger of the model's width for h and the child's width for a reduced
        // h plus two margins. With every margin at 5, a child width of 50 gives 60, which beats a
        // model width of 40.
        if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getWrappedLayoutTyped().measureWidth(h);
        }
        int layoutWidth = getWrappedLayoutTyped().measureWidth(h);
        int childWidth = child.measureWidth(h - right - bottom) + left + top;
        if (layoutWidth > childWidth) {
            return layoutWidth;
        }
        return childWidth;
    }

    public BaseFilter getWrappedLayoutTyped() {
        // The model must be a BaseFilter, or this cast throws ClassCastException. getModel and
        // every measure method go through here.
        return (BaseFilter) super.getModel();
    }

    public MarginLayout(Widget child, int margin) {
        this(ViewModel.Holder.getInstance().createChipView(), child, margin, margin, margin, margin);
    }

    public MarginLayout(int left, int top, int right, int bottom) {
        this(ViewModel.Holder.getInstance().createChipView(), null, left, top, right, bottom);
    }

    @Override
    public void setChild(Widget child) {
        super.setChild(child);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        // With no child, only the container is resized. The child's bounds are read from the
        // margin fields at this moment, so margin changes reach the child on the next setSize.
        Widget child = getChild2();

        if (child != null) {
            child.setBounds(
                    left,
                    right,
                    width - left - top,
                    height - right - bottom
            );
        }
    }

    public MarginLayout(Widget child, int left, int top, int right, int bottom) {
        this(ViewModel.Holder.getInstance().createChipView(), child, left, top, right, bottom);
    }

    public MarginLayout(BaseFilter wrapped) {
        this(wrapped, null, 0, 0, 0, 0);
    }

    public MarginLayout(BaseFilter wrapped, Widget child) {
        this(wrapped, child, 0, 0, 0, 0);
    }

    @Override
    public int getContext() {
        // Uses the same fallback as measureWidth, comparing the model's getMeasuredWidth with the
        // child's getContext plus two margins.
        Widget child = getChild2();
        if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getWrappedLayoutTyped().getMeasuredWidth();
        }
        int layoutSize = getWrappedLayoutTyped().getMeasuredWidth();
        int childSize = child.getContext() + right + bottom;
        if (layoutSize > childSize) {
            return layoutSize;
        }
        return childSize;
    }

    @Override
    public int getMeasuredHeight() {
        // Compares the model's getMeasuredHeight with the child's getMeasuredHeight plus two
        // margins, and returns the larger.
        Widget child = getChild2();
        if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getWrappedLayoutTyped().getMeasuredHeight();
        }
        int layoutHeight = getWrappedLayoutTyped().getMeasuredHeight();
        int childHeight = child.getMeasuredHeight() + left + top;
        if (layoutHeight > childHeight) {
            return layoutHeight;
        }
        return childHeight;
    }

    public MarginLayout(BaseFilter wrapped, Widget child, int margin) {
        this(wrapped, child, margin, margin, margin, margin);
    }

    public MarginLayout(BaseFilter wrapped, int left, int top, int right, int bottom) {
        this(wrapped, null, left, top, right, bottom);
    }

    public MarginLayout(BaseFilter wrapped, Widget child, int left, int top, int right, int bottom) {
        // Every constructor ends here. The margins are stored before setChild so they already hold
        // when the child is attached, and a null child leaves the container empty.
        super(wrapped);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        if (child != null) {
            setChild(child);
        }
    }

    @Override
    public int measureHeight(int w) {
        // The child is measured at w shrunk by two margins, and its result grows by the other two.
        // With all margins at 3 and w 100, the child is measured at 94 and its 40 becomes 46,
        // returned unless the model's measureHeight(100) is larger.
        Widget child = getChild2();
        if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getWrappedLayoutTyped().measureHeight(w);
        }
        int layoutHeight = getWrappedLayoutTyped().measureHeight(w);
        int childHeight = child.measureHeight(w - left - top) + right + bottom;
        if (layoutHeight > childHeight) {
            return layoutHeight;
        }
        return childHeight;
    }

    @Override
    public void onChildChanged(Widget source) {
        // Any change in the child invalidates this layout, because every measure here depends on
        // the child.
        requestLayout();
    }
}
