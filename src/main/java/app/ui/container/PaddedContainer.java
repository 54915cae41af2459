/*
 * A single child container with padding. Its measurements are the larger of what the padded
 * renderer reports and what the child reports, unless the child is missing or INVISIBLE_GONE, in
 * which case only the renderer counts. Each resize stretches the child over the whole area from
 * (0, 0).
 */
package app.ui.container;

import app.math.MathUtils;
import app.ui.state.Visibility;
import app.ui.view.Binder;

public abstract class PaddedContainer<T extends Binder> extends SingleChildContainer {
    public PaddedContainer(final Binder peer) {
        super(peer);
    }

    @Override
    public int measureWidth(int width_constraint) {
        Widget child = super.getWrappedChild();
        if (child != null && child.getVisibility() != Visibility.INVISIBLE_GONE) {
            // If the renderer gives 40 and the child 60, the result is 60. A HIDDEN child still
            // counts; only INVISIBLE_GONE is left out.
            return MathUtils.max(getPaddedRenderer().measureWidth(width_constraint), child.measureWidth(width_constraint));
        } else {
            return getPaddedRenderer().measureWidth(width_constraint);
        }
    }

    @Override
    public int getMeasuredHeight() {
        Widget child = super.getWrappedChild();
        if (child != null && child.getVisibility() != Visibility.INVISIBLE_GONE) {
            // Takes the same maximum over the measured width, which the layouts read through
            // getMeasuredHeight.
            return MathUtils.max(getPaddedRenderer().getMeasuredWidth(), child.getMeasuredHeight());
        } else {
            return getPaddedRenderer().getMeasuredWidth();
        }
    }

    @Override
    public void setChild(final Widget child) {
        super.setChild(child);
    }

    @Override
    public void setSize(final int w, final int h) {
        super.setSize(w, h);
        Widget child = super.getWrappedChild();
        if (child != null) {
            // This also runs through setBounds, whose final version calls setSize. A child set
            // later keeps its old bounds until the next resize.
            child.setBounds(0, 0, w, h);
        }
    }

    public Binder getPaddedRenderer() {
        // Casts the renderer twice, to Layouter and then to Binder, so a renderer swapped in
        // through attach(model, peer) must be a Binder.
        return (Binder) super.getLayouter();
    }

    @Override
    public Widget getWrappedChild() {
        return super.getWrappedChild();
    }

    @Override
    public int getContext() {
        Widget child = super.getWrappedChild();
        if (child != null && child.getVisibility() != Visibility.INVISIBLE_GONE) {
            return MathUtils.max(getPaddedRenderer().getMeasuredHeight(), child.getContext());
        } else {
            return getPaddedRenderer().getMeasuredHeight();
        }
    }


    @Override
    public int measureHeight(int height_constraint) {
        Widget child = super.getWrappedChild();
        if (child != null && child.getVisibility() != Visibility.INVISIBLE_GONE) {
            return MathUtils.max(getPaddedRenderer().measureHeight(height_constraint), child.measureHeight(height_constraint));
        } else {
            return getPaddedRenderer().measureHeight(height_constraint);
        }
    }


    @Override
    public void onChildLayoutChanged(Widget child) {
        // Forwards this container, not the child, to its parent.
        notifyParentChanged();
    }


}
