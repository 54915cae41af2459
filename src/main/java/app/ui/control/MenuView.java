/*
 * Shows a popup menu of text rows, each with optional left and right icon meshes, and reports
 * picks to an ActionListener. createRoot returns one MenuContainer, which holds a MenuEntry layout
 * whose children are MenuItem widgets; focus() installs that container in the zoom group inherited
 * from AbstractPanel. Releasing over a pressed item calls the item renderer's onClick, then
 * listener.onSelect with the item's current index, then dismiss(), which stops the panel and calls
 * listener.onActivate. The enabled flag goes up on focus and down on unfocus, and decides whether
 * the menu holds one retain on each icon mesh; insertItem, clear and setEnabled keep that count in
 * step.
 */
package app.ui.control;

import app.input.TouchGesture;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.ui.container.BaseWidget;
import app.ui.container.Hoverable;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import app.view.core.event.Timer;

/**
 * Popup menu panel built from MenuItem entries.
 *
 * Each item has an optional leading icon (left) and trailing icon (right).
 * An ActionListener is notified with onSelect when a user picks an item and
 * with onActivate whenever the menu is dismissed.
 *
 * Icon meshes are retained while the menu is focused and released on unfocus.
 */
public class MenuView extends AbstractPanel<Timer> implements Hoverable {
    /**
     * May be null; every call site checks it first.
     */
    public ActionListener listener;
    public MenuContainer container;
    /**
     * True means each icon now in the list holds one retain from this menu; false means it holds
     * none. It starts false, so building the menu retains nothing.
     */
    public boolean enabled = false;

    public interface ActionListener {
        void onActivate();

        void onSelect(int index);
    }

    public MenuView() {
        this(ViewModel.Holder.getInstance().createStickyHelper());
    }

    /**
     * Uses the shared ViewModel's sticky helper as the root and sets no listener.
     */
    public MenuView(int maxItems) {
        this(ViewModel.Holder.getInstance().createStickyHelper(), null, maxItems);
    }

    public MenuView(Timer root) {
        this(root, (ActionListener) null);
    }

    public MenuView(Timer root, ActionListener listener) {
        // The default of 16 passes through MenuContainer as the third MenuEntry constructor
        // argument.
        this(root, listener, 16);
    }

    public MenuView(Timer root, ActionListener listener, int maxItems) {
        super(root);
        // The container has to be built after super(root), because MenuContainer and MenuEntry
        // read getRoot2() in their constructors.
        container = new MenuContainer(this, maxItems);
        setListener(listener);
    }

    @Override
    public Timer getRoot2() {
        return (Timer) super.getRoot2();
    }

    @Override
    public void attach(ViewModel vm) {
        replaceRoot(vm, vm.createStickyHelper());
    }

    public MenuView setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    public void addItem(CharSequence text) {
        addItem(text, (Mesh) null, (Mesh) null);
    }

    public void addItem(CharSequence text, Mesh leftIconMesh, Mesh rightIconMesh) {
        // Appends by inserting at the current child count. For example, with three items the new
        // one lands at index 3.
        insertItem(container.childView.getChildCount(), text, leftIconMesh, rightIconMesh);
    }

    public void insertItem(int index, CharSequence text, Mesh iconL, Mesh iconR) {
        // Retains only while enabled. An item added while the menu is closed gets its retain from
        // setEnabled(true) at the next focus, so each mesh ends up with exactly one retain per
        // enabled period.
        if (enabled) {
            if (iconL != null) {
                iconL.retain();
            }
            if (iconR != null) {
                iconR.retain();
            }
        }
        container.childView.insertChild(index, new MenuItem(container.childView, text, iconL, iconR));
        // Requests layout so the measured size includes the new row.
        container.requestLayoutOf();
    }

    public void clear() {
        // Releases only while enabled, matching the retains the menu holds. When disabled there is
        // nothing to release.
        if (enabled) {
            for (int i = 0; i < container.childView.getChildCount(); i++) {
                Mesh iconL = ((MenuItem) container.childView.getChildAt(i)).leftIcon;
                if (iconL != null) {
                    iconL.release();
                }
                Mesh iconR = ((MenuItem) container.childView.getChildAt(i)).rightIcon;
                if (iconR != null) {
                    iconR.release();
                }
            }
        }
        // Children are removed only after the release loop, because that loop reads the icons from
        // the list.
        container.childView.removeAllChildren();
        container.requestLayoutOf();
    }

    @Override
    public void onCancel() {
        dismiss();
    }

    @Override
    public void focus() {
        // Icons are retained before super.focus() installs and shows the container.
        setEnabled(true);
        super.focus();
    }

    @Override
    public void unfocus() {
        // Icons are released only after super.unfocus() has run.
        super.unfocus();
        setEnabled(false);
    }

    public final void setEnabled(boolean enabled) {
        // The equality guard makes a repeated call with the same value a no-op, so focusing twice
        // does not retain any icon twice.
        if (enabled != this.enabled) {
            this.enabled = enabled;
            for (int i = 0; i < container.childView.getChildCount(); i++) {
                Mesh iconL = ((MenuItem) container.childView.getChildAt(i)).leftIcon;
                if (iconL != null) {
                    if (enabled) {
                        iconL.retain();
                    } else {
                        iconL.release();
                    }
                }
                Mesh iconR = ((MenuItem) container.childView.getChildAt(i)).rightIcon;
                if (iconR != null) {
                    if (enabled) {
                        iconR.retain();
                    } else {
                        iconR.release();
                    }
                }
            }
        }
    }

    @Override // app.ui.control.AbstractPanel
    public final Widget createRoot() {
        return container;
    }

    /**
     * reset2() runs first, so onActivate sees the panel already stopped. On a pick, onActivate
     * comes after onSelect.
     */
    public void dismiss() {
        reset2();
        if (listener != null) {
            listener.onActivate();
        }
    }

    /**
     * Supplies an empty onActivate, so a subclass only has to write onSelect.
     */
    public static abstract class DefaultListener implements ActionListener {
        @Override
        public void onActivate() {
        }
    }

    // Other names the screens give the default listener.
    public static abstract class Item extends DefaultListener {
    }

    public static abstract class Handler extends DefaultListener {
    }

    /**
     * A listener that is told the selected index as onItemSelected.
     */
    public static abstract class SelectionAdapter extends DefaultListener {
        /**
         * Receives the index that onSelect is given.
         */
        public abstract void onItemSelected(int index);

        @Override
        public void onSelect(int index) {
            onItemSelected(index);
        }
    }

    public static final class MenuEntry extends WeightedLinearLayout {
        public MenuContainer owner;

        /**
         * Takes the orientation from the layouter and passes the third argument through unchanged.
         */
        public MenuEntry(Timer.EntryLayouter group, MenuContainer container, int i) {
            super(group, group.getOrientation(), i);
            this.owner = container;
        }

        @Override
        public int indexOfChild(Widget child) {
            // MenuItem uses this to report its position at the moment of release, so items
            // inserted earlier shift the reported index.
            return super.indexOfChild(child);
        }

        @Override
        public void attach(ViewModel vm) {
            // Reads the timer start from the owner's current root at call time.
            attach(vm, this.owner.owner.getRoot2().getTimerStart());
        }
    }

    public static final class MenuItem extends BaseWidget {
        public MenuEntry entry;
        public Mesh leftIcon;
        public CharSequence text;
        /**
         * Starts as NORMAL; invalidate() and leaving a pressed item both reset it to NORMAL.
         */
        public ItemState itemState = ItemState.NORMAL;
        public Mesh rightIcon;

        public MenuItem(MenuEntry parent, CharSequence text, Mesh leftIcon, Mesh rightIcon) {
            super(parent.owner.owner.getRoot2().getTimerState());
            this.entry = parent;
            this.text = text;
            this.leftIcon = leftIcon;
            this.rightIcon = rightIcon;
        }

        @Override
        public void attach(ViewModel vm) {
            // Reads the renderer from the owner's current root at call time, not from the root
            // captured in the constructor.
            super.setRenderer(this.entry.owner.owner.getRoot2().getTimerState());
        }

        @Override
        public Timer.ItemMeasurer getRenderer() {
            return (Timer.ItemMeasurer) super.getRenderer();
        }

        @Override
        public void invalidate() {
            this.itemState = ItemState.NORMAL;
        }

        public ItemState getItemState() {
            return this.itemState;
        }

        public CharSequence getText() {
            return this.text;
        }

        public Mesh getLeftIcon() {
            return this.leftIcon;
        }

        public Mesh getRightIcon() {
            return this.rightIcon;
        }

        @Override
        public boolean dispatchTouch(boolean action, boolean modified, int x, int y, TouchGesture gesture) {
            // Trace: a press inside sets PRESSED. A release inside then sets NORMAL, clicks the
            // renderer, calls onSelect with the index and dismisses. A move inside without a press
            // sets ROLLOVER.
            if (getState() != ActivationState.DISABLED) {
                if (hitTest(x, y)) {
                    if (this.itemState != ItemState.PRESSED) {
                        if (action || modified) {
                            this.itemState = ItemState.PRESSED;
                        } else {
                            this.itemState = ItemState.ROLLOVER;
                        }
                    } else if (action || modified) {
                        // Still held over a pressed item, so the event is consumed and nothing
                        // changes.
                        return true;
                    } else {
                        this.itemState = ItemState.NORMAL;
                        // The order is onClick, then onSelect, then dismiss; dismiss in turn calls
                        // onActivate.
                        getRenderer().onClick();
                        if (this.entry.owner.owner.listener != null) {
                            this.entry.owner.owner.listener.onSelect(this.entry.indexOfChild(this));
                        }
                        this.entry.owner.owner.dismiss();
                    }
                } else if (this.itemState == ItemState.PRESSED) {
                    this.itemState = ItemState.NORMAL;
                    return false;
                }
                return true;
            }
            // A disabled item drops any press and declines the event.
            this.itemState = ItemState.NORMAL;
            return false;
        }

        @Override
        public boolean dispatchMotion(int pointer, boolean pressed, float f, int x, int y, TouchGesture gesture) {
            if (getState() != ActivationState.DISABLED) {
                if (hitTest(x, y)) {
                    // Unlike dispatchTouch, an unpressed item with zero pointers goes to NORMAL
                    // here, not ROLLOVER.
                    if (this.itemState != ItemState.PRESSED) {
                        if (gesture.getPointerCount() > 0) {
                            this.itemState = ItemState.PRESSED;
                        } else {
                            this.itemState = ItemState.NORMAL;
                        }
                    } else if (gesture.getPointerCount() == 0) {
                        this.itemState = ItemState.NORMAL;
                        getRenderer().onClick();
                        if (this.entry.owner.owner.listener != null) {
                            this.entry.owner.owner.listener.onSelect(this.entry.indexOfChild(this));
                        }
                        this.entry.owner.owner.dismiss();
                    }
                } else if (this.itemState == ItemState.PRESSED) {
                    this.itemState = ItemState.NORMAL;
                    return false;
                }
                return true;
            }
            this.itemState = ItemState.NORMAL;
            return false;
        }

        public enum ItemState {
            NORMAL,
            ROLLOVER,
            PRESSED;

            /**
             * Keeps one copy of values(), because each call to values() builds a new array.
             */
            public static final ItemState[] ALL_STATES = values();

            ItemState() {
            }
        }
    }

    public static final class MenuContainer extends SingleChildContainer {
        public MenuEntry childView;
        public MenuView owner;
        /**
         * True from a press on the container until the release that dismisses the menu.
         */
        public boolean hovered = false;

        public MenuContainer(MenuView dialog, int i) {
            super(dialog.getRoot2().getTimerEnd());
            this.owner = dialog;
            // The entry is built from the root's timer start and becomes the container's only
            // child.
            this.childView = new MenuEntry(dialog.getRoot2().getTimerStart(), this, i);
            setChild(this.childView);
        }

        @Override
        public void attach(ViewModel vm) {
            super.attach(vm, this.owner.getRoot2().getTimerEnd());
        }

        public Timer.ContainerLayouter getGroupView() {
            return (Timer.ContainerLayouter) super.getModel();
        }

        @Override
        public int measureWidth(int i) {
            return getGroupView().measureWidth(i);
        }

        @Override
        public int measureHeight(int i) {
            return getGroupView().measureHeight(i);
        }

        @Override
        public int getContext() {
            return getGroupView().getMeasuredHeight();
        }

        @Override
        public int getMeasuredHeight() {
            return getGroupView().getMeasuredWidth();
        }

        @Override
        public Timer.ContainerLayouter getModel() {
            return getGroupView();
        }

        @Override
        public void setSize(int i, int i2) {
            super.setSize(i, i2);
            // Re-runs the layouter's layout after each resize so the rows match the new size.
            getGroupView().relayout();
        }

        @Override
        public final Widget getChild(int i, int i2) {
            Widget childAt = super.getChild(i, i2);
            if (childAt == null) {
                // When super finds no child, the container itself is returned.
                return this;
            }
            return childAt;
        }

        @Override
        public void onChildChanged(Widget child) {
            requestLayoutOf();
        }

        @Override
        public boolean dispatchTouch(boolean action, boolean modified, int x, int y, TouchGesture gesture) {
            // After any press that reaches the container, the next call with both flags false
            // dismisses the menu, whatever the position. Events are consumed unless the state is
            // DISABLED.
            if (getState() != ActivationState.DISABLED) {
                if (!this.hovered) {
                    if (action || modified) {
                        this.hovered = true;
                    }
                } else if (!action && !modified) {
                    this.hovered = false;
                    this.owner.dismiss();
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean dispatchMotion(int pointer, boolean pressed, float f, int x, int y, TouchGesture gesture) {
            if (getState() != ActivationState.DISABLED) {
                if (!this.hovered) {
                    // Same cycle as dispatchTouch, using the pointer count: above zero marks
                    // hovered, zero after hovered dismisses.
                    if (gesture.getPointerCount() > 0) {
                        this.hovered = true;
                    }
                } else if (gesture.getPointerCount() == 0) {
                    this.hovered = false;
                    this.owner.dismiss();
                }
                return true;
            }
            return false;
        }
    }
}
