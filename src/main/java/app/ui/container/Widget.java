package app.ui.container;

import app.feature.capture.Recordable;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.ui.state.Visibility;

/**
 * A component that has a parent container and can measure itself and receive input events.
 */
public interface Widget extends Component {

    int getContext();
    int measureWidth(int width_constraint);
    /**
     * BaseWidget answers this through the parent's getChildBottom, so a parent must be set first.
     */
    int resolveSize(int child_size, int margin);
    /**
     * Sets the Widget's position and size at the same time.
     */
    void setBounds(int x, int y, int w, int h);
    void setParent(Container owner);
    void setVisibility(Visibility state);

    void setDirtyFlag(boolean enabled);

    boolean onScroll(float scroll_amount);
    /**
     * Returns true when the event was consumed; the base classes consume nothing here.
     */
    boolean dispatchMotion(int pointer_id, boolean is_mouse, float pressure, int x, int y, TouchGesture action);
    boolean dispatchChar(Modifiers m, char c);
    boolean dispatchKeyEvent(Modifiers m, KeyCode keyCode, boolean pressed);

    /**
     * Checks whether owner is the parent, or with traverse set, any ancestor.
     */
    boolean isDescendantOf(Container owner, boolean traverse);
    boolean dispatchTouch(boolean pressed, boolean is_mouse, int pointer_id, int pos, TouchGesture action);
    int getMeasuredHeight();
    int measureHeight(int width);
    /**
     * Resolved through the parent's getChildLeft, so a parent must be set first.
     */
    int computeParentHeight(int child_top, int child_bottom);
    void onRecordableAttached(Recordable r);
    void setSelected(boolean b);

    void setPosition(int x_pos, int y_pos);
    Container getParent();
    int getX();
    int getY();
    void invalidate();

    int getTop();

    int getLeft();
    /**
     * Tells the parent that this child changed; with no parent nothing happens.
     */
    void requestLayoutOf();

    boolean isClickable();

    // The name the widgets read a measured width by; getMeasuredHeight answers the measured width
    // and getContext the measured height (the layouts read them so).
    default int getMeasuredWidth() {
        return getMeasuredHeight();
    }

    // The layouts read the measured size as the preferred size.
    default int getPreferredWidth() {
        return getMeasuredHeight();
    }

    default int getPreferredHeight() {
        return getContext();
    }

    // Shown or hidden; a hidden widget keeps its place.
    default void setVisible(boolean visible) {
        setVisibility(visible ? Visibility.VISIBLE : Visibility.HIDDEN);
    }

    // The other names the widgets ask their parent for a new layout by.
    default void requestLayout() {
        requestLayoutOf();
    }

    default void markDirty() {
        requestLayoutOf();
    }

    default void invalidateLayout() {
        requestLayoutOf();
    }

    // A point given in root coordinates, moved into this widget's own: the offsets of this widget
    // and of every parent up to the root are taken off.
    default int toLocalX(int x, int y) {
        Object w = this;
        while (w instanceof Widget) {
            x -= ((Widget) w).getX();
            w = ((Widget) w).getParent();
        }
        return x;
    }

    default int toLocalY(int x, int y) {
        Object w = this;
        while (w instanceof Widget) {
            y -= ((Widget) w).getY();
            w = ((Widget) w).getParent();
        }
        return y;
    }
}
