/*
 * Base for widgets that hold children. The child list comes from getChildCount and getChildAt,
 * which subclasses supply. Queries from a child about its position are answered by adding the
 * child's x/y offset and asking this container's own parent, so offsets build up toward the root.
 * Child changes are passed upward through onChildChanged, onChildRemoved and onChildLayoutChanged.
 * State, selection and a new view model spread down to every child. Hit tests walk the children
 * from last to first, using each child's local coordinates.
 */
package app.ui.container;

import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.ui.control.AbstractPanel;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.view.Drawer;
import app.ui.view.ViewModel;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.view.container.ContainerView;

public abstract class ContainerBase implements Widget, Container {
    public Container parent;
    public int x, y;//positioning
    public int width, height;//size
    //configuration
    public Visibility visibility = Visibility.VISIBLE;
    public ActivationState state = ActivationState.ENABLED;
    public boolean dirty = false;
    public Drawer renderer;

    /**
     * A null peer throws at update(this).
     */
    public ContainerBase(final Drawer peer) {
        renderer = peer;
        renderer.update(this);
    }

    /**
     * Releases the old renderer before binding the new one, then gives the model to each child.
     * The loop reads getChildCount again on every pass.
     */
    public final void attach(ViewModel model, final Drawer peer) {
        renderer.update((Component) null);
        renderer = peer;
        renderer.update(this);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).attach(model);
        }
    }

    @Override
    public void propagateState(ActivationState new_state) {
        // The container sets its own state first, then recurses, so the whole subtree ends up in
        // the same state.
        setState(new_state);
        int child_count = getChildCount();
        for (int i = 0; i < child_count; i++) {
            getChildAt(i).propagateState(new_state);
        }
    }

    @Override
    public int getChildBottom(Widget child, int child_top, int child_left) {
        // Subtracts the child's resolved top from child_left. If getChildTop gives 15 and
        // child_left is 50, the result is 35.
        return child_left - getChildTop(child, child_top, 0);
    }

    public final int computeLeft(int child_top, int child_left) {
        return getParent().getChildRight(this, child_top, child_left);
    }

    public final int computeTop(int child_top, int child_left) {
        return getParent().getChildTop(this, child_top, child_left);
    }

    @Override
    public app.ui.container.ContainerView getRoot() {
        return getParent() != null ? getParent().getRoot() : null;
    }

    @Override
    public boolean isAttached() {
        return getRoot() != null;
    }

    @Override
    public ContainerView getOwner() {
        return getParent() != null ? getParent().getOwner() : null;
    }

    @Override
    public Widget getChild(int child_top, int child_left) {
        // Children are checked in reverse order.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            // Going from last to first means that where children overlap, the one added later
            // wins. Only VISIBLE children are tried.
            Widget child = getChildAt(i);
            if (child.getVisibility() == Visibility.VISIBLE) {
                // adjust pointer coords for check
                Widget qualifiedClickable = child.getChild(child_top - child.getX(), child_left - child.getY());
                if (qualifiedClickable != null) {
                    return qualifiedClickable;
                }
            }
        }
        return null;
    }

    @Override
    public Container getParent() {
        return parent;
    }

    @Override
    public Visibility getVisibility() {
        return visibility;
    }

    @Override
    public int getW() {
        return width;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public ActivationState getState() {
        return state;
    }

    @Override
    public int getTop() {
        return computeTop(0, 0);
    }

    @Override
    public int getLeft() {
        return computeLeft(0, 0);
    }

    @Override
    public void requestLayoutOf() {
        if (getParent() != null) {
            getParent().onChildChanged(this);
        }
    }

    public Drawer getRenderer() {
        return renderer;
    }

    // The names the containers read their renderer by.
    public Drawer getModel() {
        return getRenderer();
    }

    public Drawer getLayout() {
        return getRenderer();
    }

    @Override
    public void onChildLayoutChanged(Widget child) {
        // The parent hears about this container, not about the child that changed.
        notifyParentChanged();
    }

    public void notifyParentChanged() {
        if (getParent() != null) {
            getParent().onChildLayoutChanged(this);
        }
    }

    @Override
    public void onChildRemoved(Widget child) {
        // The removed child itself is passed up, unchanged, to each ancestor.
        if (getParent() != null) {
            getParent().onChildRemoved(child);
        }
    }

    @Override
    public int getChildLeft(Widget child, int child_top, int child_left) {
        // The child's right side resolved at (0, child_left) is subtracted from child_top.
        return child_top - getChildRight(child, 0, child_left);
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(final int w, final int h) {
        width = w;
        height = h;
    }

    public boolean containsChild(Widget child) {
        // The search is linear and compares by identity, not by equals.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == child)
                return true;
        }
        return false;
    }

    @Override
    public final int computeParentHeight(int child_top, int child_bottom) {
        // Final, and it needs a parent.
        return getParent().getChildLeft(this, child_top, child_bottom);
    }

    @Override
    public void setVisibility(Visibility state) {
        if (visibility != state) {
            visibility = state;
            notifyParentChanged();
        }
    }


    @Override
    public void setState(final ActivationState new_state) {
        // Unlike BaseWidget, this sets the state on every call and never asks for a layout.
        state = new_state;
    }

    @Override
    public void setParent(final Container owner) {
        parent = owner;
    }

    @Override
    public boolean isDescendantOf(final Container container, final boolean walk_path) {
        if (parent == container) {
            return true;
        } else if (walk_path && parent instanceof Widget) {
            return ((Widget) parent).isDescendantOf(container, walk_path);
        } else {
            return false;
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // SingleChildContainer relies on this to select or deselect the child of an attached
        // container.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected);
        }
    }

    @Override
    public void layout(AbstractPanel b) {
        // Passes the centre point, using integer halves, to layoutAt.
        layoutAt(b, getLeft() + getW() / 2, getTop() + getHeight() / 2);
    }

    @Override
    public void layoutAt(AbstractPanel b, int child_top, int child_left) {
        getParent().layoutAt(b, child_top, child_left);
    }

    @Override
    public void drawWith(ForwardingDrawer b) {
        drawAt(b, getLeft() + getW() / 2, getTop() + getHeight() / 2);
    }

    public void drawAt(ForwardingDrawer b, int child_top, int child_left) {
        b.getWrapper().paint(getParent(), child_top, child_left);
    }

    @Override
    public int getChildTop(Widget child, int child_top, int child_left) {
        // Adds the child's offset and asks about this container. A child at (5, 8) with the point
        // (0, 0) becomes the question (5, 8) to the parent, one level up, and so on toward the
        // root.
        return getParent().getChildTop(this, child.getX() + child_top, child.getY() + child_left);
    }

    @Override
    public int getChildRight(Widget child, int child_top, int child_left) {
        return getParent().getChildRight(this, child.getX() + child_top, child.getY() + child_left);
    }

    @Override
    public final int resolveSize(int child_top, int child_left) {
        return getParent().getChildBottom(this, child_top, child_left);
    }

    @Override
    public final void setBounds(final int x, final int y, final int width, final int height) {
        // Going through setSize lets overrides such as PaddedContainer's resize the child as well.
        setPosition(x, y);
        setSize(width, height);
    }

    @Override
    public boolean onScroll(float scroll_amount) {
        Container<?> parent = getParent();
        // Bubbles up to each Widget ancestor; false when none of them handles it.
        if (parent != null && parent instanceof Widget) {
            return ((Widget) parent).onScroll(scroll_amount);
        }
        return false;
    }

    @Override
    public boolean dispatchMotion(int pointer_id, boolean is_mouse, float pressure, int x, int y, TouchGesture action) {
        // Motion and touch are not given to the children here; both return false.
        return false;
    }

    @Override
    public boolean dispatchChar(Modifiers m, char c) {
        Container<?> parent = getParent();
        if (parent != null && parent instanceof Widget) {
            return ((Widget) parent).dispatchChar(m, c);
        }
        return false;
    }

    @Override
    public boolean dispatchTouch(boolean pressed, boolean is_mouse, int x, int y, TouchGesture action) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(Modifiers m, KeyCode keyCode, boolean pressed) {
        Container<?> parent = getParent();
        if (parent != null && parent instanceof Widget) {
            return ((Widget) parent).dispatchKeyEvent(m, keyCode, pressed);
        }
        return false;
    }

    @Override
    public void onChildChanged(Widget child) {
        // The original child is passed on, so the ancestor at the top receives the widget that
        // changed.
        if (getParent() != null) {
            getParent().onChildChanged(child);
        }
    }

    @Override
    public void invalidate() {
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    /**
     * The layouts' name for asking a new layout (MinSizeLayout on a new minimum, AnimatedLayout and
     * ProcessedMinSizeLayout on a changed child): the parent is asked, as requestLayoutOf does.
     */
    public void isDirty() {
        requestLayoutOf();
    }

    @Override
    public final void setDirtyFlag(boolean dirty) {
        // The hook runs on every call, whether or not the value changes.
        this.dirty = dirty;
        onDirtyChanged();
    }

    public void onDirtyChanged() {
    }
}
