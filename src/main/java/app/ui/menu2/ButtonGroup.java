/*
 * Holds a row or column of checkable buttons, with either single or multi selection, inside an
 * inner ItemModel layout. ButtonGroup reports that layout as its only child and passes layout,
 * ticks, recording and every input event on to it. Each Button turns touches into check changes by
 * calling back into setChecked, which clears the first checked item before checking another unless
 * multiSelect is set, then notifies the ChangeListener. While attached is true the group holds a
 * retain on each non-null item image. setSelected(boolean) flips that flag and retains or releases
 * all images, and insert, setItemContent, remove and clear keep the counts balanced.
 */
package app.ui.menu2;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.ui.container.BaseWidget;
import app.ui.container.Checkable;
import app.ui.container.Container;
import app.ui.container.Widget;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.view.Renderer;
import app.ui.view.ViewModel;
import app.view.core.control.Group;

public class ButtonGroup extends Checkable.CheckableWidget {

    /**
     * The layout that holds the Button children, created in the constructor from the group's item
     * layouter and the given capacity.
     */
    public ItemModel items;
    public ChangeListener listener;
    /**
     * True while the group holds retains on its item images. Only setSelected(boolean) changes it,
     * and every method that adds, swaps or drops images reads it so that each retain gets a
     * matching release.
     */
    public boolean attached = false;
    /**
     * When false, checking an item clears the first checked one, and touches on an already checked
     * item are refused. When true, a tap toggles the item.
     */
    public boolean multiSelect = false;

    /**
     * Goes through ButtonGroup(Group), so the default capacity is 32 items.
     */
    public ButtonGroup() {
        this(ViewModel.Holder.getInstance().createGridBuilder());
    }

    public ButtonGroup(int capacity) {
        this(ViewModel.Holder.getInstance().createGridBuilder(), capacity);
    }

    /**
     * Replaces the renderer with a new grid builder before attaching the items, because
     * ItemModel.attach reads its layouter through the owner's getProperties().
     */
    @Override
    public void attach(ViewModel viewModel) {
        setRenderer(viewModel.createGridBuilder());
        items.attach(viewModel);
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        items.setPosition(x, y);
    }

    /**
     * The group's renderer as a Group. The items' layouter and each Button's measurer are taken
     * from it.
     */
    public Group getProperties() {
        return (Group) super.getCheckableRenderer();
    }

    public ButtonGroup(Group group) {
        this(group, 32);
    }

    /**
     * The ItemModel gets this group as its owner, so its Buttons can reach the group's renderer
     * and its setChecked.
     */
    public ButtonGroup(Group group, int capacity) {
        super(group);
        items = new ItemModel(group.getItemLayouter(), this, capacity);
    }

    public ButtonGroup setListener(ChangeListener newListener) {
        this.listener = newListener;
        return this;
    }

    public void add(CharSequence text) {
        add(text, null, null);
    }

    public void add(CharSequence text, Mesh unchecked) {
        add(text, unchecked, null);
    }

    /**
     * Appends by inserting at the current item count.
     */
    public void add(CharSequence text, Mesh unchecked, Mesh checked) {
        insert(items.getChildCount(), text, unchecked, checked);
    }

    public void insert(int index, CharSequence text, Mesh unchecked, Mesh checked) {
        // Retains the new images only while attached. If the group is detached, a later
        // setSelected(true) retains them along with all the others.
        if (attached) {
            if (unchecked != null) {
                unchecked.retain();
            }
            if (checked != null) {
                checked.retain();
            }
        }

        Button item = new Button(items, text, unchecked, checked);
        items.insertChild(index, item);

        notifyParentChanged();
    }

    /**
     * Replaces the content of the existing item at index with the text and no images, through
     * setItemContent. Its old images are released if attached, and the item count stays the same.
     */
    public void insert(int index, CharSequence text) {
        setItemContent(index, text, null, null);
    }

    public void setItemContent(int index, CharSequence text, Mesh unchecked, Mesh checked) {
        Button item = (Button) items.getChildAt(index);

        // Compares by reference, so an equal but distinct CharSequence or Mesh still counts as a
        // change. A call with identical references does nothing, not even notify.
        if (item.getText() != text ||
                item.getUpImage() != unchecked ||
                item.getDownImage() != checked) {
            Mesh oldUnchecked = item.getUpImage();
            Mesh oldChecked = item.getDownImage();

            // images are only retained while attached
            if (attached) {
                // Releases an old image only when it is being replaced, so passing the same Mesh
                // again keeps its single retain.
                if (oldUnchecked != null && oldUnchecked != unchecked) {
                    oldUnchecked.release();
                }
                if (oldChecked != null && oldChecked != checked) {
                    oldChecked.release();
                }
            }

            item.text = text;
            item.upImage = unchecked;
            item.downImage = checked;

            if (attached) {
                // Retains only images that were not already held. Example: while attached,
                // swapping up image A for B releases A once and retains B once, and leaves an
                // unchanged down image alone.
                if (unchecked != null && oldUnchecked != unchecked) {
                    unchecked.retain();
                }
                if (checked != null && oldChecked != checked) {
                    checked.retain();
                }
            }

            notifyParentChanged();
        }
    }

    public void remove(int index) {
        // The images are released before the item is removed, while it can still be looked up by
        // index.
        if (attached) {
            Button item = (Button) items.getChildAt(index);

            Mesh unchecked = item.getUpImage();
            if (unchecked != null) {
                unchecked.release();
            }
            Mesh checked = item.getDownImage();
            if (checked != null) {
                checked.release();
            }
        }

        items.removeChildAt(index);
        notifyParentChanged();
    }

    public void setItemVisibility(int index, Visibility background) {
        Widget item = items.getChildAt(index);
        item.setVisibility(background);

        notifyParentChanged();
    }

    public void setItemForeground(int index, ActivationState foreground) {
        Widget item = items.getChildAt(index);
        item.setActivationState(foreground);

        notifyParentChanged();
    }

    /**
     * Uses the selected flag as the attach switch. The first change to true retains every item
     * image, and the change back releases them all. Repeated calls with the same value leave the
     * counts alone.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (selected != attached) {
            attached = selected;

            for (int i = 0; i < items.getChildCount(); i++) {
                Button item = (Button) items.getChildAt(i);

                Mesh unchecked = item.getUpImage();
                if (unchecked != null) {
                    if (selected) {
                        unchecked.retain();
                    } else {
                        unchecked.release();
                    }
                }

                Mesh checked = item.getDownImage();
                if (checked != null) {
                    if (selected) {
                        checked.retain();
                    } else {
                        checked.release();
                    }
                }
            }
        }

        // Passes the flag on to the items on every call, even when attached did not change.
        items.setSelected(selected);
    }

    @Override
    public void setActivationState(ActivationState state) {
        super.setActivationState(state);
        items.propagateState(state);
    }

    public boolean isChecked(int index) {
        Button item = (Button) items.getChildAt(index);
        return item.isChecked();
    }

    /**
     * Clears the old item by writing its field directly, so onChanged fires at most once per call
     * and only when this item's state changes. Example in single select with item 1 checked:
     * setChecked(3, true) clears 1, sets 3 and calls onChanged once; a second setChecked(3, true)
     * does nothing.
     */
    public void setChecked(int checkedIndex, boolean checked) {
        Button item = (Button) items.getChildAt(checkedIndex);

        if (item.isChecked() != checked) {
            // single selection: uncheck the previously checked item first
            if (!multiSelect && checked) {
                // findFirstChecked returns -1 when nothing is checked yet, so the first check
                // clears nothing.
                int oldIndex = findFirstChecked();
                if (oldIndex >= 0) {
                    Button oldChecked = (Button) items.getChildAt(oldIndex);
                    oldChecked.checked = false;
                }
            }
            item.checked = checked;

            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    /**
     * Takes the larger of the renderer's and the items' values. The three measures below follow
     * the same max pattern.
     */
    @Override
    public int measureWidth(int height) {
        int measured1 = getProperties().measureWidth(height);
        int measured2 = items.measureWidth(height);
        return measured1 > measured2 ? measured1 : measured2;
    }

    @Override
    public int getMeasuredHeight() {
        int measured1 = getProperties().getMeasuredWidth();
        int measured2 = items.getMeasuredWidth();
        return measured1 > measured2 ? measured1 : measured2;
    }

    @Override
    public int getContext() {
        int measured1 = getProperties().getMeasuredHeight();
        int measured2 = items.getContext();
        return measured1 > measured2 ? measured1 : measured2;
    }

    @Override
    public int measureHeight(int width) {
        int measured1 = getProperties().measureHeight(width);
        int measured2 = items.measureHeight(width);
        return measured1 > measured2 ? measured1 : measured2;
    }

    /**
     * Invalidates only the items. The group itself does nothing here.
     */
    @Override
    public void invalidate() {
        items.invalidate();
    }

    @Override
    public void tick(Clock tc) {
        super.tick(tc);
        items.tick(tc);
    }

    /**
     * The group reports the ItemModel as its single child. getChildAt ignores the index and
     * returns it, so walks over children reach the Buttons one level down.
     */
    @Override
    public int getChildCount() {
        return 1;
    }

    @Override
    public Widget getChildAt(int index) {
        return items;
    }

    @Override
    public Group getRenderer() {
        return getProperties();
    }

    public void clear() {
        // Releases every image while attached, then drops all items. When detached, no retains are
        // held, so nothing is released.
        if (attached) {
            for (int i = 0; i < items.getChildCount(); i++) {
                Button item = (Button) items.getChildAt(i);

                Mesh unchecked = item.getUpImage();
                if (unchecked != null) {
                    unchecked.release();
                }
                Mesh checked = item.getDownImage();
                if (checked != null) {
                    checked.release();
                }
            }
        }

        items.removeAllChildren();
        notifyParentChanged();
    }

    @Override
    public Widget getChild(int x, int y) {
        // Tests against the group's own bounds first, so a point outside the group returns null
        // without consulting the items.
        if (hitTest(x, y)) {
            return items.getChild(x, y);
        } else {
            return null;
        }
    }

    @Override
    public void attach(Recordable recordable) {
        super.attach(recordable);
        items.attach(recordable);
    }

    @Override
    public void onRecordableAttached(Recordable recordable) {
        super.onRecordableAttached(recordable);
        items.onRecordableAttached(recordable);
    }

    @Override
    public boolean dispatchTouch(boolean down, boolean dragged, int screenX, int screenY, TouchGesture tgh) {
        // Touch, motion, scroll, char and key events all go straight to the items, and the group
        // adds no handling of its own.
        return items.dispatchTouch(down, dragged, screenX, screenY, tgh);
    }

    @Override
    public boolean dispatchMotion(int eventType, boolean canceled, float rawAxis, int screenX, int screenY, TouchGesture tgh) {
        return items.dispatchMotion(eventType, canceled, rawAxis, screenX, screenY, tgh);
    }

    @Override
    public boolean onScroll(float rawAxis) {
        return items.onScroll(rawAxis);
    }

    @Override
    public boolean dispatchChar(Modifiers modifiers, char character) {
        return items.dispatchChar(modifiers, character);
    }

    @Override
    public boolean dispatchKeyEvent(Modifiers modifiers, KeyCode keyCode, boolean keyDown) {
        return items.dispatchKeyEvent(modifiers, keyCode, keyDown);
    }

    /**
     * Scans forward from the index after lastChecked and returns the first checked index, or -1.
     * With items 1 and 3 checked, findNextChecked(1) gives 3 and findNextChecked(3) gives -1.
     * Passing -1 starts the scan at 0.
     */
    public int findNextChecked(int lastChecked) {
        lastChecked++;
        while (lastChecked < items.getChildCount()) {
            Button item = (Button) items.getChildAt(lastChecked);
            if (item.isChecked()) {
                return lastChecked;
            }
            lastChecked++;
        }
        return -1;
    }

    public int findFirstChecked() {
        return findNextChecked(-1);
    }

    /**
     * getCheckedIndex, getSelectedIndex and both has-methods come down to the first checked index,
     * so with multiSelect they report only the lowest one.
     */
    public int getCheckedIndex() {
        return findFirstChecked();
    }

    public boolean hasChecked() {
        return findFirstChecked() >= 0;
    }

    public int getSelectedIndex() {
        return findFirstChecked();
    }

    public boolean hasSelection() {
        return findFirstChecked() >= 0;
    }

    /**
     * A non-negative index checks that item. A negative one unchecks each item in turn, and the
     * listener fires once for each item that was checked.
     */
    public void setSelected(int selectedIndex) {
        if (selectedIndex >= 0) {
            setChecked(selectedIndex, true);
        } else {
            for (int i = 0; i < size(); i++) {
                setChecked(i, false);
            }
        }
    }

    public int size() {
        return items.getChildCount();
    }

    @Override
    public void setBounds(int minX, int minY, int maxX, int maxY) {
        super.setBounds(minX, minY, maxX, maxY);
        // The items get the same bounds as the group, so the buttons lay out over its whole area.
        items.setBounds(minX, minY, maxX, maxY);
    }

    /**
     * The Button layout. Its parent and its left and top are read from the owning group, so the
     * items share the group's place in the tree and its origin.
     */
    public static final class ItemModel extends WeightedLinearLayout {

        public ButtonGroup owner;

        public ItemModel(Group.ItemLayouter host, ButtonGroup owner, int capacity) {
            // The orientation is taken from the host layouter once, at construction.
            super(host, host.getOrientation(), capacity);
            this.owner = owner;
        }

        @Override
        public void attach(ViewModel viewModel) {
            // Attaches with the owner's current item layouter rather than the one given at
            // construction.
            attach(viewModel, owner.getProperties().getItemLayouter());
        }

        @Override
        public Container getParent() {
            return owner.getParent();
        }

        @Override
        public int getLeft() {
            return owner.getLeft();
        }

        @Override
        public int getTop() {
            return owner.getTop();
        }

        @Override
        public int indexOfChild(Widget child) {
            return super.indexOfChild(child);
        }
    }

    public interface ChangeListener {
        void onChanged();
    }

    /**
     * One checkable item: text, an up image and a down image, a checked flag that the group's
     * setChecked writes, and a press state driven by touch and motion events.
     */
    public static final class Button extends BaseWidget {

        public ItemModel model;

        public CharSequence text;

        public Mesh upImage;

        public Mesh downImage;

        /**
         * Press feedback only. It never changes checked by itself.
         */
        public Button.ButtonState buttonState = ButtonState.NORMAL;

        public boolean checked = false;

        public Button(ItemModel model, CharSequence text, Mesh upImage, Mesh downImage) {
            // Reads the measurer through model.owner, so the ItemModel's owner must already be
            // set, which the ItemModel constructor does.
            super(model.owner.getProperties().getButtonMeasurer());
            this.model = model;
            this.text = text;
            this.upImage = upImage;
            this.downImage = downImage;
        }

        @Override
        public void attach(ViewModel viewModel) {
            setRenderer(model.owner.getProperties().getButtonMeasurer());
        }

        @Override
        public Group.ButtonMeasurer getRenderer() {
            return (Group.ButtonMeasurer) super.getRenderer();
        }

        public CharSequence getText() {
            return text;
        }

        public Mesh getUpImage() {
            return upImage;
        }

        public Mesh getDownImage() {
            return downImage;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Works as a press and release state machine. When not PRESSED, a hit with down or dragged
         * presses the button, and a plain hover sets ROLLOVER. While PRESSED, a release over the
         * button returns it to NORMAL and applies the check, and leaving the button cancels to
         * NORMAL and returns false. A disabled button resets to NORMAL and claims nothing.
         */
        @Override
        public boolean dispatchTouch(boolean down, boolean dragged, int screenX, int screenY, TouchGesture tgh) {
            if (getState() != ActivationState.DISABLED) {
                if (hitTest(screenX, screenY)) {
                    if (buttonState != ButtonState.PRESSED) {
                        // Leaves the event unclaimed, because in single select a checked item
                        // cannot be unchecked by a tap.
                        if (!model.owner.multiSelect && checked) {
                            return false;
                        }
                        if (down || dragged) {
                            buttonState = ButtonState.PRESSED;
                        } else {
                            buttonState = ButtonState.ROLLOVER;
                        }
                    } else if (!down && !dragged) {
                        buttonState = ButtonState.NORMAL;

                        // Multi select toggles the item, and single select only ever checks it.
                        // The index comes from the item's position in the layout.
                        if (model.owner.multiSelect) {
                            model.owner.setChecked(model.indexOfChild(this), !checked);
                            getRenderer().measure();
                        } else if (!checked) {
                            model.owner.setChecked(model.indexOfChild(this), true);
                            getRenderer().measure();
                        }
                    }
                } else if (buttonState == ButtonState.PRESSED) {
                    buttonState = ButtonState.NORMAL;
                    return false;
                }
                return true;
            }
            buttonState = ButtonState.NORMAL;
            return false;
        }

        /**
         * Works like dispatchTouch, but the gesture's pointer count decides the press. Any pointer
         * presses, and no pointers while pressed releases and applies the check. Hovering with no
         * pointers gives NORMAL rather than ROLLOVER.
         */
        @Override
        public boolean dispatchMotion(int eventType, boolean canceled, float rawAxis, int screenX, int screenY, TouchGesture tgh) {
            if (getState() != ActivationState.DISABLED) {
                if (hitTest(screenX, screenY)) {
                    if (buttonState != ButtonState.PRESSED) {
                        if (!model.owner.multiSelect && checked) {
                            return false;
                        }
                        if (tgh.getPointerCount() > 0) {
                            buttonState = ButtonState.PRESSED;
                        } else {
                            buttonState = ButtonState.NORMAL;
                        }
                    } else if (tgh.getPointerCount() == 0) {
                        buttonState = ButtonState.NORMAL;

                        if (model.owner.multiSelect) {
                            model.owner.setChecked(model.indexOfChild(this), !checked);
                            getRenderer().measure();
                        } else if (!checked) {
                            model.owner.setChecked(model.indexOfChild(this), true);
                            getRenderer().measure();
                        }
                    }
                } else if (buttonState == ButtonState.PRESSED) {
                    buttonState = ButtonState.NORMAL;
                    return false;
                }
                return true;
            }
            buttonState = ButtonState.NORMAL;
            return false;
        }

        @Override
        public void invalidate() {
            // Only resets the press state. The checked flag is kept.
            buttonState = ButtonState.NORMAL;
        }

        public Button.ButtonState getButtonState() {
            return buttonState;
        }

        public enum ButtonState {
            NORMAL, ROLLOVER, PRESSED;

            /**
             * A copy of values() made once, so callers avoid building a new array each time.
             */
            public static final Button.ButtonState[] all = values();
        }
    }
}
