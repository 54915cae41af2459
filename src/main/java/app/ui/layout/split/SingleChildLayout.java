/*
 * Holds at most one child inside a Row delegate whose start, breadth, depth and end values act as
 * offsets. Each measure returns the larger of the delegate's own value and the child's value
 * padded by two of those offsets, and setSize places the child inside the same offsets. With no
 * child, or an INVISIBLE_GONE one, the measures return the delegate's value alone.
 */
package app.ui.layout.split;

import app.input.TouchGesture;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.view.Layouter;
import app.view.core.state.Row;

public abstract class SingleChildLayout<T extends Row> extends SingleChildContainer {

    public SingleChildLayout(Row layout) {
        this(layout, null);
    }

    /**
     * A null child leaves the container empty; otherwise the child goes through setChild, so a
     * subclass override of setChild runs during construction.
     */
    public SingleChildLayout(Row layout, Widget child) {
        super(layout);
        if (child != null) {
            setChild(child);
        }
    }

    @Override
    public void setChild(Widget child) {
        super.setChild(child);
    }

    /** The only child there is: appending sets it. */
    public void appendChild(Widget child) {
        setChild(child);
    }

    @Override
    public int measureWidth(int availableWidth) {
        final Widget child = getChild2();
        if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getDelegate().measureWidth(availableWidth);
        }
        final int x = getDelegate().measureWidth(availableWidth);
        // With availableWidth 100, depth 4 and end 6, the child is measured at 90; if it answers
        // 50, with start 3 and breadth 5, y is 58, and the larger of that and the delegate's value
        // is returned.
        final int y = child.measureWidth(availableWidth - getDelegate().getDepth() - getDelegate().getEnd()) + getDelegate().getStart() + getDelegate().getBreadth();
        return x > y ? x : y;
    }

    @Override
    public int getContext() {
        final Widget child = getChild2();
        if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getDelegate().getMeasuredHeight();
        }
        final int x = getDelegate().getMeasuredHeight();
        final int y = child.getContext() + getDelegate().getStart() + getDelegate().getBreadth();
        return x > y ? x : y;
    }

    @Override
    public int getMeasuredHeight() {
        final Widget child = getChild2();
        if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getDelegate().getMeasuredWidth();
        }
        final int x = getDelegate().getMeasuredWidth();
        final int y = child.getMeasuredWidth() + getDelegate().getDepth() + getDelegate().getEnd();
        return x > y ? x : y;
    }

    @Override
    public int measureHeight(int availableWidth) {
        final Widget child = getChild2();
        if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE) {
            return getDelegate().measureHeight(availableWidth);
        }
        final int x = getDelegate().measureHeight(availableWidth);
        // Start and breadth shrink the width given to the child here, and depth and end are added,
        // the reverse pairing of measureWidth.
        final int y = child.measureHeight(availableWidth - getDelegate().getStart() - getDelegate().getBreadth()) + getDelegate().getDepth() + getDelegate().getEnd();
        return x > y ? x : y;
    }

    @Override
    public void setSize(int r, int b) {
        super.setSize(r, b);

        final Widget child = getChild2();
        if (child != null) {
            // With r 100, b 80, start 3, breadth 5, depth 4 and end 6, the child gets bounds at
            // 3,4 sized 92 by 70; unlike the measures, this also runs for an INVISIBLE_GONE child.
            child.setBounds(getDelegate().getStart(), getDelegate().getDepth(), r - getDelegate().getStart() - getDelegate().getBreadth(), b - getDelegate().getDepth() - getDelegate().getEnd());
        }
    }

    @Override
    public void onChildLayoutChanged(Widget child) {
        requestLayoutOf();
    }

    @Override
    public Layouter getLayout() {
        return getDelegate();
    }

    @Override
    public Widget getChild2() {
        return super.getChild2();
    }

    /**
     * Calls the container's getLayout, not this class's override, so getLayout and getDelegate do
     * not recurse into each other.
     */
    public Row getDelegate() {
        return (Row) super.getLayout();
    }

    /**
     * Both dispatch methods return true unless the state is DISABLED; the event is not passed on
     * to the child here.
     */
    @Override
    public boolean dispatchTouch(boolean touched, boolean changed, int x, int y, TouchGesture gesture) {
        return getState() != ActivationState.DISABLED;
    }

    @Override
    public boolean dispatchMotion(int wheel, boolean inverted, float magnitude, int x, int y, TouchGesture gesture) {
        return getState() != ActivationState.DISABLED;
    }
}
