/*
 * Base for leaf widgets that hold their own position, size, visibility, activation state and dirty
 * flag. Measuring, hit testing and drawing go to a Measurer renderer, which is bound to the widget
 * through update(this). Placement queries such as getTop, getLeft, resolveSize and
 * computeParentHeight are answered by the parent Container's getChild* methods, so the widget
 * needs a parent before these are called. Scroll, character and key events climb to the parent
 * while that parent is a Widget, and return false once there is none; touch and motion are refused
 * here. State, visibility and layout changes reach the parent through its onChild* callbacks.
 */
package app.ui.container;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.ui.control.AbstractPanel;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.view.Measurer;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.view.container.ContainerView;

public abstract class BaseWidget implements Widget, Control {
    /**
     * Set only by setParent and null while detached. getRoot, getOwner and requestLayoutOf check
     * it for null, but computeTop, computeBottom, layoutAt and drawAt call through it directly.
     */
    public Container parent;
    public int x, y;
    //size
    public int width, height;
    //configuration
    public Visibility visibility = Visibility.VISIBLE;
    public ActivationState state = ActivationState.ENABLED;
    public boolean dirty = false;
    public Measurer renderer;

    /**
     * The peer is bound at once with update(this), so a null peer throws NullPointerException
     * here.
     */
    public BaseWidget(final Measurer peer) {
        renderer = peer;
        renderer.update(this);
    }

    /**
     * The old renderer is released with update(null) before the new one is bound, so the old
     * renderer no longer refers to this widget.
     */
    public final void setRenderer(final Measurer peer) {
        renderer.update((Component) null);
        renderer = peer;
        renderer.update(this);
    }

    /** A named style (primary, compact, ...) the screens give a widget; kept as a hint, nothing draws it yet. */
    public app.ui.state.StyleHint style;

    /**
     * Despite the name, this only stores the hint; the Measurer renderer stays as it was.
     */
    public final void setRenderer(final app.ui.state.StyleHint style) {
        this.style = style;
    }

    /** Several hints at once (CheckoutDialog's purchase button takes every button style); kept, nothing draws them yet. */
    public app.ui.state.StyleHint[] styles;

    public void setStyle(final app.ui.state.StyleHint[] styles) {
        this.styles = styles;
    }

    /** The same hint under the name dialogs use (FriendsDialogFactory). */
    public void setStyle(final app.ui.state.StyleHint style) {
        // Writes the same single-hint field as setRenderer(StyleHint) and leaves the styles array
        // untouched.
        setRenderer(style);
    }

    @Override
    public void setState(final ActivationState new_state) {
        // Setting the same state again does nothing. A layout request goes to the parent only on a
        // change to DISABLED; re-enabling changes the field without telling the parent.
        if (new_state != state) {
            state = new_state;
            if (state == ActivationState.DISABLED) {
                requestLayoutOf();
            }
        }
    }

    @Override
    public final void propagateState(ActivationState new_state) {
        // A leaf has no children, so propagating is the same as setting its own state.
        setState(new_state);
    }

    @Override
    public int getHeight() {
        return height;
    }

    public boolean hitTest(int x, int y) {
        // The coordinates go to the renderer exactly as given; any shift into local space is done
        // by the caller, as ContainerBase.getChild does.
        return getRenderer().isInRange(x, y);
    }

    @Override
    public app.ui.container.ContainerView getRoot() {
        // Climbs the parent chain recursively; a widget with no parent gets null, and isAttached
        // relies on that.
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
        // A leaf answers either itself or null, and never looks further down.
        if (hitTest(child_top, child_left)) {
            return this;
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
    public final int getTop() {
        // Both sides ask the parent with the origin (0, 0): getTop goes through getChildTop, while
        // getLeft goes through computeBottom and so through the parent's getChildRight.
        return computeTop(0, 0);
    }

    @Override
    public final int getLeft() {
        return computeBottom(0, 0);
    }

    @Override
    public void requestLayoutOf() {
        // Without a parent the request is dropped silently.
        if (getParent() != null) {
            getParent().onChildChanged(this);
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    // The root's focused child is the one whose dirty flag it set (see setFocusedChild).
    public boolean isFocused() {
        // Reads the same flag as isDirty, so setDirtyFlag changes both answers together.
        return dirty;
    }

    public void requestFocus() {
        if (getRoot() != null) {
            // Focus is asked only while the widget is attached to a root.
            getRoot().setFocusedChild(this);
        }
    }

    public Measurer getRenderer() {
        return renderer;
    }

    public void notifyParentLayout() {
        if (getParent() != null) {
            // Reports this widget to the parent through onChildRemoved.
            getParent().onChildRemoved(this);
        }
    }

    public void notifyParentChanged() {
        if (getParent() != null) {
            getParent().onChildLayoutChanged(this);
        }
    }

    @Override
    public int getMeasuredHeight() {
        return getRenderer().getMeasuredWidth();
    }

    @Override
    public void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public int computeParentHeight(int child_top, int child_bottom) {
        // Like computeTop and computeBottom, this calls the parent without a null check.
        return getParent().getChildLeft(this, child_top, child_bottom);
    }

    public int computeBottom(int child_top, int child_left) {
        return getParent().getChildRight(this, child_top, child_left);
    }

    public int computeTop(int child_top, int child_left) {
        return getParent().getChildTop(this, child_top, child_left);
    }


    @Override
    public int measureHeight(int height_constraint) {
        return getRenderer().measureHeight(height_constraint);
    }

    @Override
    public void setBounds(final int x, final int y, final int w, final int h) {
        // Position and size are written straight in; unlike setVisibility, the parent is not
        // notified.
        setPosition(x, y);
        width = w;
        height = h;
    }

    @Override
    public void setVisibility(Visibility state) {
        // Only a real change notifies the parent, through onChildLayoutChanged.
        if (visibility != state) {
            visibility = state;
            notifyParentChanged();
        }
    }

    @Override
    public void tick(Clock c) {
    }

    @Override
    public void attach(final Recordable recorder) {
        getRenderer().attach(recorder);
    }

    @Override
    public void onRecordableAttached(Recordable r) {
        getRenderer().onRecordableAttached(r);
    }

    @Override
    public void layout(AbstractPanel b) {
        // Passes the centre point, using integer halves: with left 10, width 41, top 20 and height
        // 30, the call is layoutAt(b, 30, 35).
        layoutAt(b, getLeft() + getW() / 2, getTop() + getHeight() / 2);
    }

    @Override
    public void layoutAt(AbstractPanel b, int child_top, int child_left) {
        // A leaf does no layout itself; it passes the point to its parent's layoutAt.
        getParent().layoutAt(b, child_top, child_left);
    }

    @Override
    public void drawWith(ForwardingDrawer b) {
        drawAt(b, getLeft() + getW() / 2, getTop() + getHeight() / 2);
    }

    public void drawAt(ForwardingDrawer b, int child_top, int child_left) {
        // Paints the parent, not this widget, through the drawer's wrapper at the given point.
        b.getWrapper().paint(getParent(), child_top, child_left);
    }

    @Override
    public int measureWidth(int width_constraint) {
        return getRenderer().measureWidth(width_constraint);
    }

    @Override
    public int resolveSize(final int child_left, final int child_right) {
        return getParent().getChildBottom(this, child_left, child_right);
    }

    @Override
    public int getContext() {
        return getRenderer().getMeasuredHeight();
    }

    @Override
    public void setParent(final Container owner) {
        parent = owner;
    }

    @Override
    public boolean isDescendantOf(final Container container, final boolean walk_path) {
        // With parent P inside container C, isDescendantOf(C, false) gives false and
        // isDescendantOf(C, true) gives true. The walk stops at the first ancestor that is not a
        // Widget.
        if (parent == container) {
            return true;
        }
        if (walk_path && parent instanceof Widget) {
            return ((Widget) parent).isDescendantOf(container, walk_path);
        }
        return false;
    }

    @Override
    public boolean onScroll(float scroll_amount) {
        Container<?> parent = getParent();
        // The event bubbles to each Widget ancestor in turn, and the first answer is returned.
        if (parent != null && parent instanceof Widget) {
            return ((Widget) parent).onScroll(scroll_amount);
        }
        return false;
    }

    @Override
    public boolean dispatchMotion(int pointer_id, boolean is_mouse, float pressure, int x, int y, TouchGesture action) {
        // Leaves never consume motion or touch; a subclass has to override these to handle them.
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
    public boolean dispatchKeyEvent(Modifiers m, KeyCode keyCode, boolean pressed) {
        Container<?> parent = getParent();
        if (parent != null && parent instanceof Widget) {
            return ((Widget) parent).dispatchKeyEvent(m, keyCode, pressed);
        }
        return false;
    }

    @Override
    public boolean dispatchTouch(boolean pressed, boolean is_mouse, int x, int y, TouchGesture action) {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public Widget getChildAt(int index) {
        return null;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public void invalidate() {

    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public final void setDirtyFlag(boolean dirty) {
        // The hook runs on every call, even when the value does not change; the method is final,
        // so subclasses react through onDirtyChanged.
        this.dirty = dirty;
        onDirtyChanged();
    }

    public void onDirtyChanged() {
    }
}
