/*
 * Holds at most one child, shown to the rest of the container API as index 0. Ticking and drawing
 * reach the child only while it is VISIBLE. For drawing, the container's own layouter draws first,
 * then the recorder is translated by the child's offset, the child draws, and the recorder is
 * restored. setChild moves parent links and selection over to the new child and notifies the
 * parent.
 */
package app.ui.container;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.glyph.error.RuntimeWrapperException;
import app.ui.state.Visibility;
import app.ui.view.Layouter;

/**
 * A container holding at most one child widget.
 */
public abstract class SingleChildContainer<T extends Layouter> extends ContainerBase {
    public Widget child;

    public SingleChildContainer(final Layouter peer) {
        super(peer);
    }

    @Override
    public void tick(Clock c) {
        if (child != null && child.getVisibility() == Visibility.VISIBLE) {
            child.tick(c);
        }
    }


    public void drawChild(Recordable b, Widget child) {
        child.attach(b);
    }


    @Override
    public Widget getChildAt(int index) {
        // Any index other than 0 gives null, and so does index 0 when the slot is empty.
        return index == 0 ? child : null;
    }

    @Override
    public int getChildCount() {
        return child != null ? 1 : 0;
    }

    /**
     * Replaces the child; a new child must not have a parent yet.
     */
    public void setChild(final Widget child) {
        if (child == this.child) {
            return;
        }
        // This is read before any change, so the selection flags follow whether the container
        // itself is attached.
        boolean attached = isAttached();
        if (this.child != null) {
            this.child.setParent(null);
            if (attached) {
                this.child.setSelected(false);
            }
        }
        this.child = null;

        if (child != null) {
            if (child.getParent() != null) {
                // When this throws, the old child has already been detached and the slot left
                // empty.
                throw new RuntimeWrapperException("Child already has a parent (remove from there first): " + child.getParent());
            }
            this.child = child;
            child.setParent(this);
            if (attached) {
                child.setSelected(true);
            }
        }
        // Runs after removing a child as well, when the new child is null.
        notifyParentChanged();
    }

    public Layouter getLayouter() {
        return (Layouter) super.getRenderer();
    }

    public Widget getWrappedChild() {
        return child;
    }

    // The name most subclasses read the child by.
    public Widget getChild2() {
        return child;
    }

    @Override
    public void onRecordableAttached(Recordable b) {
        getLayouter().onRecordableAttached(b);
        Widget child = getWrappedChild();
        if (child != null && child.getVisibility() == Visibility.VISIBLE) {
            // Each translate is paired with a restore, so the child draws at its own offset and
            // later drawing is not shifted.
            b.translate(child.getX(), child.getY());
            paintChild(b, child);
            b.restore();
        }
    }


    @Override
    public void attach(final Recordable b) {
        // The container's own layouter draws before the child, so the child appears on top.
        getLayouter().attach(b);
        Widget child = getWrappedChild();
        if (child != null && child.getVisibility() == Visibility.VISIBLE) {
            b.translate(child.getX(), child.getY());
            drawChild(b, child);
            b.restore();
        }
    }

    public void paintChild(final Recordable b, final Widget child) {
        child.onRecordableAttached(b);
    }
}
