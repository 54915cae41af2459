/*
 * Implements a stepper widget that holds an integer between min and max and changes it when one of
 * its items is clicked. The items sit in one weighted linear list, ordered as decrement items, a
 * single header, then increment items; the add methods compute insertion indices from that order
 * and then recompute each item's position code. A release over a pressed item adds its step to the
 * value through computeValue, which clamps it and re-enables or disables items at the bounds, and
 * then the click listener runs. Input, layout, ticking and recording calls on the menu are
 * forwarded to the list. Selecting the menu retains the items' meshes and deselecting releases
 * them.
 */
package app.ui.menu2;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.layout.wrap.WeightedLinearLayout;
import app.math.MathUtils;
import app.mesh.Mesh;
import app.refcount.RefCounted;
import app.ui.container.BaseWidget;
import app.ui.container.Clickable;
import app.ui.container.Container;
import app.ui.container.Widget;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import app.view.core.control.ControlHost;

/**
 * Presents a menu of items that step a bounded integer value.
 */
public class Menu extends Clickable.ClickableWidget {

    /** Formats an integer value into a label. */
    public interface LabelFormatter {
        /** A label formatter that generates a label just by conerting the integer to a string. */
        static final LabelFormatter DEFAULT = new IntegerFormatter();

        /** Formats an integer value as a string. */
        public CharSequence format(int value);
    }

    /** The current value. */
    public int value;

    /** The minimum posisble value. */
    public int min;

    /** The maximum posisble value. */
    public int max;

    /** The formatter to use. */
    public LabelFormatter formatter;

    // Whether this menu is currently selected.
    public boolean selectable = false;

    // The list of items shown at runtime.
    public MenuItemList items;

    // Each list has a header between the decrementing and the incrementing items.
    public static final class MenuHeader extends BaseWidget {
        /**
         * Back reference used to reach the menu's renderer. The list's constructor adds one header
         * as its first child, and it separates the decrement items from the increment items.
         */
        public MenuItemList list;

        @Override
        public void attach(ViewModel viewModel) {
            // Reads the slot again from the menu's current clickable renderer, so the header
            // follows the new renderer after Menu.attach replaces it.
            setRenderer(list.owner.getClickableRenderer().getSlot());
        }

        public MenuHeader(MenuItemList items) {
            super(items.owner.getClickableRenderer().getSlot());
            this.list = items;
        }
    }

    /** A single item in the list. */
    public static final class MenuItem extends BaseWidget {
        /**
         * The list this item belongs to; owner.owner is the menu whose value the item changes.
         */
        public MenuItemList owner;
        /**
         * True for items added by addIncrement, which sit after the header, and false for
         * addDecrement items, which sit before it. refreshEnabled disables true items at max and
         * false items at min.
         */
        public boolean checked;
        /**
         * The step passed to addIncrement or addDecrement; activate adds it to the value exactly
         * as given, with no change of sign.
         */
        public int index;
        public CharSequence text;
        public Mesh pressAction;
        public Mesh releaseAction;

        /**
         * Shape code set by refreshPositions. Decrement items get 0, 1, 2 from the far end up to
         * the one next to the header; increment items get 3, 4, 5 from the header outward.
         */
        public int position;

        public enum ItemState {
            NORMAL,
            ROLLOVER,
            PRESSED;

            /**
             * Cached result of values(), which allocates a new array on every call.
             */
            public static final ItemState[] all = values();
        }

        /**
         * Touch feedback state; dispatchTouch and dispatchMotion change it and invalidate resets
         * it.
         */
        public ItemState pressState = ItemState.NORMAL;

        public MenuItem(MenuItemList owner, boolean checked, int index, CharSequence text, Mesh pressAction, Mesh releaseAction) {
            super(owner.owner.getClickableRenderer().getBundle());
            this.owner = owner;
            this.checked = checked;
            this.index = index;
            this.text = text;
            this.pressAction = pressAction;
            this.releaseAction = releaseAction;
        }

        /**
         * Adds the step to the menu's value through computeValue, which clamps it. For example,
         * value 95, max 100 and step 10 give 100, not 105, and refreshEnabled then disables the
         * increment items. The bundle is refreshed and the click listener is notified even when
         * clamping left the value unchanged.
         */
        public final void activate() {
            owner.owner.computeValue(owner.owner.getValue() + index);
            getRenderer().refresh();
            owner.refreshEnabled();
            if(owner.owner.getClickListener() != null)
                owner.owner.getClickListener().onClick();
        }

        public int getPosition() {
            return position;
        }

        @Override
        public ControlHost.Bundle getRenderer() {
            return (ControlHost.Bundle) super.getRenderer();
        }

        @Override
        public void attach(ViewModel viewModel) {
            // Takes the bundle from the menu's current renderer, as the constructor does, so the
            // menu's renderer must be replaced before this runs.
            setRenderer(owner.owner.getClickableRenderer().getBundle());
        }

        @Override
        public void invalidate() {
            // Clears any press or rollover so that no stale highlight survives invalidation.
            pressState = ItemState.NORMAL;
        }

        /**
         * A down or move over the item presses it, while a plain hover marks rollover. Lifting
         * (neither down nor move) while pressed and still over the item resets it and calls
         * activate, so a click needs both the press and the release inside the bounds. Leaving the
         * item while pressed cancels without activating and returns false, as does any call while
         * disabled. Every other case returns true, including a miss while the item is not pressed.
         */
        @Override
        public boolean dispatchTouch(boolean isDown, boolean isMove, int x, int y, TouchGesture gesture) {
            if(getActivation() != ActivationState.DISABLED) {
                if(hitTest(x, y)) {
                    if(pressState != ItemState.PRESSED) {
                        if(isDown || isMove) {
                            pressState = ItemState.PRESSED;
                        } else {
                            pressState = ItemState.ROLLOVER;
                        }
                    } else if(!isDown && !isMove) {
                        pressState = ItemState.NORMAL;
                        activate();
                    }
                } else if(pressState == ItemState.PRESSED) {
                    pressState = ItemState.NORMAL;
                    return false;
                }
                return true;
            } else {
                pressState = ItemState.NORMAL;
                return false;
            }
        }

        /**
         * Works like dispatchTouch, but the gesture's pointer count takes the place of the down
         * flag. Any pointer over the item presses it, while zero pointers over an unpressed item
         * gives NORMAL rather than ROLLOVER. The count dropping to zero while pressed and inside
         * activates the item.
         */
        @Override
        public boolean dispatchMotion(int deviceId, boolean isDown, float deltaT, int x, int y, TouchGesture gesture) {
            if(getActivation() != ActivationState.DISABLED) {
                if(hitTest(x, y)) {
                    if(pressState != ItemState.PRESSED) {
                        if(gesture.getPointerCount() > 0) {
                            pressState = ItemState.PRESSED;
                        } else {
                            pressState = ItemState.NORMAL;
                        }
                    } else if(gesture.getPointerCount() == 0) {
                        pressState = ItemState.NORMAL;
                        activate();
                    }
                } else if(pressState == ItemState.PRESSED) {
                    pressState = ItemState.NORMAL;
                    return false;
                }
                return true;
            } else {
                pressState = ItemState.NORMAL;
                return false;
            }
        }

        public CharSequence getText() {
            return text;
        }

        public ItemState getPressState() {
            return pressState;
        }

        public Mesh getPressActionOf() {
            return pressAction;
        }

        public Mesh getReleaseActionOf() {
            return releaseAction;
        }

        public boolean isUnchecked() {
            return !checked;
        }

        public boolean isCheckedItem() {
            return checked;
        }
    }

    /** The list of items. */
    public static final class MenuItemList extends WeightedLinearLayout {
        /**
         * Back reference to the menu; the items and the header reach the renderer and the value
         * through it.
         */
        public Menu owner;

        public MenuItemList(ControlHost.Builder builder, Menu owner) {
            super(builder, builder.getLayout(), 17);
            this.owner = owner;
            // The header goes in first, so its child index always equals the number of decrement
            // items, and both add methods compute insertion indices from that.
            addExpanded(new MenuHeader(this));
        }

        @Override
        public void attach(ViewModel viewModel) {
            // Lays the list out into the menu renderer's batch instead of a renderer of its own.
            super.attach(viewModel, owner.getClickableRenderer().getBatch());
        }

        // Delegates to the owning menu's parent.
        @Override
        public Container getParent() {
            return owner.getParent();
        }

        /**
         * Walks the children in order, counting decrement items down from numUnchecked - 1 so that
         * the one next to the header reaches 0, and counting increment items up from 0. With three
         * of each the codes are 0, 1, 2, header, 3, 4, 5; with two decrements they are 0, 2. A
         * lone decrement item gets 2 and a lone increment item gets 5. Every insertion must call
         * this, because the codes depend on both counts.
         */
        public final void refreshPositions() {
            int numUnchecked = owner.countUnchecked(), iUnchecked = numUnchecked - 1;
            int numChecked = owner.countChecked(), iChecked = 0;
            for(int i = 0; i < getChildCount(); i++) {
                Widget child = getChildAt(i);
                if(child instanceof MenuItem) {
                    MenuItem item = (MenuItem) child;
                    if(item.isUnchecked()) {
                        if(iUnchecked == 0) {
                            item.position = 2;
                        } else if(iUnchecked < numUnchecked - 1) {
                            item.position = 1;
                        } else {
                            item.position = 0;
                        }
                        iUnchecked--;
                    } else {
                        if(iChecked == 0 && numChecked != 1) {
                            item.position = 3;
                        } else if(iChecked < numChecked - 1) {
                            item.position = 4;
                        } else {
                            item.position = 5;
                        }
                        iChecked++;
                    }
                }
            }
        }

        /**
         * Recomputes each item's activation from the current value and bounds. With min 0 and max
         * 10, value 10 disables the increment items and value 0 disables the decrement items.
         * computeValue, setMin and setMax call it, so changes made through them keep the items in
         * step.
         */
        public final void refreshEnabled() {
            for(int i = 0; i < getChildCount(); i++) {
                Widget child = getChildAt(i);
                if(child instanceof MenuItem) {
                    MenuItem item = (MenuItem) child;
                    if(item.checked) {
                        item.setActivation(owner.value >= owner.max ? ActivationState.DISABLED : ActivationState.ENABLED);
                    } else {
                        item.setActivation(owner.value <= owner.min ? ActivationState.DISABLED : ActivationState.ENABLED);
                    }
                }
            }
        }
    }

    /** Constructor. Uses the shared view model's host for rendering. */
    public Menu() {
        this(ViewModel.Holder.getInstance().createTooltipView());
    }

    /**
     * Constructor that defines the value bounds.
     * The goal is to prevent one being able to choose values outside of the list's range.
     *
     * @param min The minimum allowed value.
     * @param max The maximum allowed value.
     */
    public Menu(int min, int max) {
        this(ViewModel.Holder.getInstance().createTooltipView(), min, max);
    }

    /** Constructor. The view is used for rendering. */
    public Menu(ControlHost view) {
        this(view, LabelFormatter.DEFAULT);
    }

    /** Constructor that defines the value bounds. */
    public Menu(ControlHost view, int min, int max) {
        this(view, min, max, LabelFormatter.DEFAULT);
    }

    /** Constructor. The view is used for rendering, and the formatter formats the labels. */
    public Menu(ControlHost view, LabelFormatter formatter) {
        // When no bounds are given, the range defaults to 0 to 100.
        this(view, 0, 100, formatter);
    }

    /**
     * Constructor. The view is used for rendering.
     * The goal is to prevent one being able to choose values outside of the list's range.
     *
     * @param min The minimum allowed value.
     * @param max The maximum allowed value.
     */
    public Menu(ControlHost view, int min, int max, LabelFormatter formatter) {
        super(view);
        // The list must exist before setMin and setMax run, because both call
        // items.refreshEnabled.
        items = new MenuItemList(view.getBatch(), this);
        setMin(min);
        setMax(max);
        // The value starts at min, clamped. Unlike setValue, computeValue does not notify the
        // click listener.
        computeValue(min);
        setFormatter(formatter);
    }

    /** @hide */
    @Override
    public void attach(ViewModel viewModel) {
        // The renderer is replaced first because the list's attach reads getClickableRenderer()
        // for its batch.
        setRenderer(viewModel.createTooltipView());
        items.attach(viewModel);
    }

    /**
     * Clamps the value into [min, max] and updates item activation; notifying the listener is left
     * to setValue and MenuItem.activate.
     */
    public void computeValue(int newValue) {
        value = MathUtils.clamp(newValue, min, max);
        items.refreshEnabled();
    }

    /**
     * Sets the value as a step does: clamped, then the click listener runs (TradeDialog's
     * NetChangeUpdater shows the total and Submit's state for it).
     */
    public void setValue(int newValue) {
        computeValue(newValue);
        if(getClickListener() != null)
            getClickListener().onClick();
    }

    /**
     * Sets the minimum allowed value.
     *
     * @param min The minimum allowed value.
     */
    public void setMin(int min) {
        // The current value is not re-clamped here; only item activation is recomputed.
        this.min = min;
        items.refreshEnabled();
    }

    /**
     * Sets the maximum allowed value.
     *
     * @param max The maximum allowed value.
     */
    public void setMax(int max) {
        this.max = max;
        items.refreshEnabled();
    }

    /** Gets the formatter used for formatting values to labels. */
    public LabelFormatter getFormatter() {
        return formatter;
    }

    /** Sets the formatter used for formatting values to labels. */
    public void setFormatter(LabelFormatter formatter) {
        this.formatter = formatter;
    }

    /** Gets the list's current value. */
    public int getValue() {
        return value;
    }

    /** Counts the items that decrease the value. */
    public int countUnchecked() {
        // Scans every child and skips the header; because all decrement items come before the
        // header, the result is also the header's child index.
        int count = 0;
        for(int i = 0; i < items.getChildCount(); i++) {
            Widget child = items.getChildAt(i);
            if(child instanceof MenuItem && ((MenuItem) child).isUnchecked()) {
                count++;
            }
        }
        return count;
    }

    /** Counts the items that increase the value. */
    public int countChecked() {
        int count = 0;
        for(int i = 0; i < items.getChildCount(); i++) {
            Widget child = items.getChildAt(i);
            if(child instanceof MenuItem && ((MenuItem) child).isCheckedItem()) {
                count++;
            }
        }
        return count;
    }

    public void addIncrement(int step, CharSequence text) {
        addIncrement(step, text, null, null);
    }

    public void addIncrement(int step, CharSequence text, Mesh pressAction, Mesh releaseAction) {
        // Passing countChecked() as the position appends the item after the last increment item.
        addIncrement(countChecked(), step, text, pressAction, releaseAction);
    }

    /** Inserts an item after the header, at the given position among the increasing items. */
    public void addIncrement(int position, int step, CharSequence text, Mesh pressAction, Mesh releaseAction) {
        // Meshes are retained here only while the menu is selected; otherwise setSelected(true)
        // retains them later, so each mesh holds one retain for each selected period.
        if(selectable) {
            if(pressAction != null) {
                pressAction.retain();
            }
            if(releaseAction != null) {
                releaseAction.retain();
            }
        }
        MenuItem item = new MenuItem(items, true, step, text, pressAction, releaseAction);
        // Skips all decrement items and the header. With two decrement items the header is at
        // index 2, so position 0 inserts at index 3, right after the header.
        items.insertChild(countUnchecked() + 1 + position, item);
        items.refreshPositions();
        requestLayout();
    }

    public void addDecrement(int step, CharSequence text) {
        addDecrement(step, text, null, null);
    }

    public void addDecrement(int step, CharSequence text, Mesh pressAction, Mesh releaseAction) {
        // Passing countUnchecked() as the position inserts at index 0, the end farthest from the
        // header.
        addDecrement(countUnchecked(), step, text, pressAction, releaseAction);
    }

    /** Inserts an item before the header, at the given position counted back from the header. */
    public void addDecrement(int position, int step, CharSequence text, Mesh pressAction, Mesh releaseAction) {
        if(selectable) {
            if(pressAction != null) {
                pressAction.retain();
            }
            if(releaseAction != null) {
                releaseAction.retain();
            }
        }
        MenuItem item = new MenuItem(items, false, step, text, pressAction, releaseAction);
        // Counts back from the header's index. With two decrement items the header is at 2, so
        // position 0 inserts at 2, next to the header, and position 2 inserts at 0.
        items.insertChild(countUnchecked() - position, item);
        items.refreshPositions();
        requestLayout();
    }

    @Override
    public ControlHost getClickableRenderer() {
        return (ControlHost) super.getClickableRenderer();
    }

    /**
     * The list is the menu's only child and is returned for any position.
     */
    @Override
    public int getChildCount() {
        return 1;
    }

    @Override
    public Widget getChildAt(int position) {
        return items;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        items.tick(clock);
    }

    /**
     * Hit-tests the menu's own bounds before asking the list; outside them no child is returned.
     */
    @Override
    public Widget getChild(int x, int y) {
        if(hitTest(x, y))
            return items.getChild(x, y);
        return null;
    }

    /**
     * Events go straight to the list, which passes them on to its items.
     */
    @Override
    public boolean dispatchTouch(boolean isDown, boolean isMove, int x, int y, TouchGesture gesture) {
        return items.dispatchTouch(isDown, isMove, x, y, gesture);
    }

    @Override
    public boolean dispatchMotion(int deviceId, boolean isDown, float deltaT, int x, int y, TouchGesture gesture) {
        return items.dispatchMotion(deviceId, isDown, deltaT, x, y, gesture);
    }

    @Override
    public boolean onScroll(float dy) {
        return items.onScroll(dy);
    }

    @Override
    public boolean dispatchChar(Modifiers mods, char unicode) {
        return items.dispatchChar(mods, unicode);
    }

    @Override
    public boolean dispatchKeyEvent(Modifiers mods, KeyCode key, boolean isDown) {
        return items.dispatchKeyEvent(mods, key, isDown);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The list fills the same rectangle as the menu.
        super.setBounds(left, top, right, bottom);
        items.setBounds(left, top, right, bottom);
    }

    /**
     * Each measuring override below returns the larger of the renderer's figure and the list's
     * figure.
     */
    @Override
    public int getMeasuredHeight() {
        int viewWidth = getClickableRenderer().getMeasuredWidth();
        int itemsWidth = items.getMeasuredWidth();
        return viewWidth > itemsWidth ? viewWidth : itemsWidth;
    }

    @Override
    public int measureWidth(int maxWidth) {
        int viewWidth = getClickableRenderer().measureWidth(maxWidth);
        int itemsWidth = items.measureWidth(maxWidth);
        return viewWidth > itemsWidth ? viewWidth : itemsWidth;
    }

    @Override
    public int getContext() {
        int viewHeight = getClickableRenderer().getMeasuredHeight();
        int itemsHeight = items.getContext();
        return viewHeight > itemsHeight ? viewHeight : itemsHeight;
    }

    @Override
    public int measureHeight(int maxHeight) {
        int viewHeight = getClickableRenderer().measureHeight(maxHeight);
        int itemsHeight = items.measureHeight(maxHeight);
        return viewHeight > itemsHeight ? viewHeight : itemsHeight;
    }

    @Override
    public void invalidate() {
        // Delegates only to the list; the menu's own renderer is not invalidated here.
        items.invalidate();
    }

    // TradeDialog moves the focus to the amount through getInput().focus(); the control itself is
    // the input.
    public Menu getInput() {
        return this;
    }

    public void focus() {
        requestFocus();
    }

    /**
     * The retain and release calls run only when the selection actually changes, so repeated
     * setSelected(true) calls retain each mesh only once. selectable records the state that the
     * add methods check. On selection both meshes of every item are retained, and on deselection
     * they are released, which balances the retains made while the menu was selected.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(selected != selectable) {
            selectable = selected;
            for(int i = 0; i < items.getChildCount(); i++) {
                if(items.getChildAt(i) instanceof MenuItem) {
                    RefCounted pressAction = ((MenuItem) items.getChildAt(i)).getPressActionOf();
                    if(pressAction != null) {
                        if(selected) {
                            pressAction.retain();
                        } else {
                            pressAction.release();
                        }
                    }
                }
                if(items.getChildAt(i) instanceof MenuItem) {
                    RefCounted releaseAction = ((MenuItem) items.getChildAt(i)).getReleaseActionOf();
                    if(releaseAction != null) {
                        if(selected) {
                            releaseAction.retain();
                        } else {
                            releaseAction.release();
                        }
                    }
                }
            }
        }
        items.setSelected(selected);
    }

    @Override
    public void setActivation(ActivationState enabled) {
        // Passes the activation on to the list so that its items follow the menu.
        super.setActivation(enabled);
        items.propagateState(enabled);
    }

    @Override
    public void onRecordableAttached(Recordable recordable) {
        // The recording hooks are forwarded so that the list sees the same recordable as the menu.
        super.onRecordableAttached(recordable);
        items.onRecordableAttached(recordable);
    }

    @Override
    public void attach(Recordable recordable) {
        super.attach(recordable);
        items.attach(recordable);
    }
}
