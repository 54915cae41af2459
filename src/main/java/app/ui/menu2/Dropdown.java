/*
 * Implements a dropdown widget whose items live in an ItemPanel, which is a popup made of a
 * PopupLayer around a Scroller over an ItemModel. Touch, motion and ENTER/SPACE key events move
 * the dropdown through NORMAL, ROLLOVER and PRESSED, and a release while PRESSED sets it to
 * POPUPED, resets the root panel and lays out the item panel. Picking an Item, or releasing over
 * empty popup space, writes the dropdown's state (and, for a pick, selectedIndex) directly, calls
 * the callback, resets the panel and notifies the parent. Item icons hold one retain only while
 * the dropdown is selected, and every list change balances that count. The panel, popup and items
 * must be attached through their attachTo methods, because their plain attach methods do not
 * attach them.
 */
package app.ui.menu2;

import app.feature.capture.Clock;
import app.feature.picker.entry.Entry;
import app.glyph.error.RuntimeWrapperException;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.layout.wrap.WeightedLinearLayout;
import app.logging.Logs;
import app.mesh.Mesh;
import app.refcount.RefCounted;
import app.ui.container.BaseWidget;
import app.ui.container.Checkable;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.control.AbstractPanel;
import app.ui.layout.split.KineticScroller;
import app.ui.state.ActivationState;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.view.core.control.Queue;

import java.util.ArrayList;
import java.util.List;

public class Dropdown extends Checkable.CheckableWidget {
	public interface Callback {
		void onSelect();
	}

	/**
	 * NORMAL is idle, ROLLOVER follows a non-press event over the widget, PRESSED follows a press
	 * over it, and POPUPED is set when the popup opens.
	 */
	public enum DropdownState {
		NORMAL, ROLLOVER, PRESSED, POPUPED;

		private static final DropdownState[] ALL = DropdownState.values();
	}

	private Callback callback;
	private DropdownState state = DropdownState.NORMAL;
	private int selectedIndex = -1;	/** if no item is selected, -1 */
	private CharSequence title;
	private ItemPanel items;
	/**
	 * Mirrors the last value passed to setSelected. While it is true, each non-null item icon
	 * carries one retain, and insertItem, updateItem, removeItem and clear keep that count
	 * balanced.
	 */
	private boolean enabled = false;

	public Dropdown() {
		this(ViewModel.Holder.getInstance().createMenuBinder());
	}
	public Dropdown(Queue r) {
		this(r, null);
	}
	public Dropdown(int itemArrayListCapacity) {
		this(ViewModel.Holder.getInstance().createMenuBinder(), null, itemArrayListCapacity);
	}
	public Dropdown(CharSequence title) {
		this(ViewModel.Holder.getInstance().createMenuBinder(), title);
	}
	public Dropdown(CharSequence title, int itemArrayListCapacity) {
		this(ViewModel.Holder.getInstance().createMenuBinder(), title, itemArrayListCapacity);
	}
	public Dropdown(Queue r, CharSequence title) {
		this(r, title, 32);
	}
	public Dropdown(Queue r, int itemArrayListCapacity) {
		this(r, null, itemArrayListCapacity);
	}
	/**
	 * A capacity below 1 is raised to 1, so 0 becomes 1. It only sizes the initial ArrayList and
	 * is not a limit. The ItemPanel is built after super(r) because its constructor reads the root
	 * panel from this dropdown.
	 */
	public Dropdown(Queue r, CharSequence title, int itemArrayListCapacity) {
		super(r);
		this.title = title;
		if (itemArrayListCapacity < 1) {
			itemArrayListCapacity = 1;
		}
		items = new ItemPanel(this, itemArrayListCapacity);
	}
	/** The entry the controls panel shows this dropdown for; it is kept, nothing draws it yet. */
	public Entry entry;

	public void setEntry(Entry entry) {
		this.entry = entry;
	}

	@Override
	public void attach(ViewModel c) {
		setRenderer(c.createMenuBinder());
		items.attachTo(c, this);
	}

	@Override
	public void invalidate() {
		if (state != DropdownState.POPUPED) {
			state = DropdownState.NORMAL;
		}
	}

	@Override
	public Queue getCheckableRenderer() {
		return getRootPanel();
	}

	/**
	 * getCheckableRenderer is overridden to return this, so both calls return the same Queue.
	 */
	public Queue getRootPanel() {
		return (Queue) super.getCheckableRenderer();
	}

	public Callback getCallback() {
		return callback;
	}

	/** if no item is selected, -1 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public DropdownState getDropdownState() {
		return state;
	}

	public CharSequence getTitle() {
		return title;
	}

	public Dropdown setCallback(Callback callback) {
		this.callback = callback;
		return this;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public int getItemCount() {
		return items.items.size();
	}

	public void addItem(CharSequence text) {
		addItem(text, null, null);
	}

	public void addItem(CharSequence text, Mesh icon) {
		addItem(text, icon, icon);
	}

	public void addItem(CharSequence text, Mesh leftIcon, Mesh rightIcon) {
		// Appends by inserting at the current size.
		insertItem(items.items.size(), text, leftIcon, rightIcon);
	}

	public void insertItem(int index, CharSequence text, Mesh icon) {
		updateItem(index, text, icon, icon);
	}

	/**
	 * Icons are retained only while enabled. The item goes into the list and the model at the same
	 * index, so list positions and model child positions stay aligned. selectedIndex is not
	 * changed, so it now refers to whatever item sits at that position.
	 */
	public void insertItem(int index, CharSequence text, Mesh leftIcon, Mesh rightIcon) {
		if (enabled) {
			if (leftIcon != null) {
				leftIcon.retain();
			}
			if (rightIcon != null) {
				rightIcon.retain();
			}
		}
		Item item = new Item(items, text, leftIcon, rightIcon);
		items.items.add(index, item);
		items.model.insertChild(index, item);
		notifyParentChanged();
	}

	/**
	 * The index must exist, or List.get throws IndexOutOfBoundsException. Old icons are released
	 * before the new ones are assigned and retained, both only while enabled. The model and the
	 * parent are not notified.
	 */
	public void updateItem(int index, CharSequence newText, Mesh leftIcon, Mesh rightIcon) {
		if (enabled) {
			RefCounted rc = items.items.get(index).leftIcon;
			if (rc != null) {
				rc.release();
			}
			rc = items.items.get(index).rightIcon;
			if (rc != null) {
				rc.release();
			}
		}
		items.items.get(index).text = newText;
		items.items.get(index).leftIcon = leftIcon;
		items.items.get(index).rightIcon = rightIcon;
		if (enabled) {
			if (leftIcon != null) {
				leftIcon.retain();
			}
			if (rightIcon != null) {
				rightIcon.retain();
			}
		}
	}

	// The popup opens over the dropdown at its place in the root once it is attached; x and y
	// are the root coordinates layout() takes the centre from.
	public boolean isAnchored() {
		return isAttached();
	}

	public int getAnchorX() {
		return getLeft();
	}

	public int getAnchorY() {
		return getTop();
	}

	/**
	 * Lays out the item panel only when attached; otherwise it does nothing.
	 */
	public void showIfNeeded() {
		if (isAttached()) {
			layout(items);
		}
	}

	/**
	 * An out-of-range index returns null instead of throwing, as the two icon getters below also
	 * do.
	 */
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.items.size()) {
			return items.items.get(index).text;
		} else {
			return null;
		}
	}

	public Mesh getItemIcon(int index) {
		if (index >= 0 && index < items.items.size()) {
			return items.items.get(index).leftIcon;
		} else {
			return null;
		}
	}

	public Mesh getItemEndIcon(int index) {
		if (index >= 0 && index < items.items.size()) {
			return items.items.get(index).rightIcon;
		} else {
			return null;
		}
	}

	/**
	 * Clamps into range first: with 3 items, 7 becomes 2 and -5 becomes -1, and with no items any
	 * index becomes -1. The parent is notified only if the value changed, and the callback is not
	 * called.
	 */
	public void selectItem(int index) {
		if (index < -1) {
			index = -1;
		} else if (index >= items.items.size()) {
			index = items.items.size() - 1;
		}
		int oldSelectedIndex = selectedIndex;
		selectedIndex = index;
		if (oldSelectedIndex != selectedIndex) {
			notifyParentChanged();
		}
	}

	// Other names callers select an item by.
	public void setSelectedIndex(int index) {
		selectItem(index);
	}

	public void setItemSelected(int index) {
		selectItem(index);
	}

	public void select(int index) {
		selectItem(index);
	}

	// Other names callers empty the list by.
	public void clear2() {
		clear();
	}

	public void clearItems() {
		clear();
	}

	public int size() {
		return getItemCount();
	}

	public Dropdown setListener(Callback callback) {
		return setCallback(callback);
	}

	/**
	 * Icons are released only while enabled. The entry is removed from the list and the model at
	 * the same index so the two stay aligned, and the parent is always notified afterwards.
	 */
	public void removeItem(int itemIndex) {
		if (enabled) {
			RefCounted leftIcon = items.items.get(itemIndex).leftIcon;
			if (leftIcon != null) {
				leftIcon.release();
			}
			RefCounted rightIcon = items.items.get(itemIndex).rightIcon;
			if (rightIcon != null) {
				rightIcon.release();
			}
		}
		items.items.remove(itemIndex);
		items.model.removeChildAt(itemIndex);

		// Removing before the selection shifts it down to the same item; removing the selected
		// item keeps the removed slot, clamped to the new last index. With items A, B, C and C
		// selected (2), removing B gives 1 and
		// removing C gives 1; removing the only item gives -1.
		if (itemIndex <= selectedIndex) {
			if (itemIndex >= items.items.size()) {
				selectedIndex = items.items.size() - 1;
			} else {
				selectedIndex = itemIndex < selectedIndex ? selectedIndex - 1 : itemIndex;
			}
		}
		notifyParentChanged();
	}

	public void refreshItems() {
		items.reset();
	}

	// The item popup; clearing it closes an open popup and keeps the items and the selection.
	public ItemPanel getMenu() {
		return items;
	}

	/**
	 * Does nothing on an empty list, not even notify the parent. Otherwise it releases icons while
	 * enabled, empties the list and the model, and resets the selection.
	 */
	public void clear() {
		if (getItemCount() > 0) {
			if (enabled) {
				for (int i = 0; i < items.items.size(); ++i) {
					RefCounted rc = items.items.get(i).leftIcon;
					if (rc != null) {
						rc.release();
					}
					rc = items.items.get(i).rightIcon;
					if (rc != null) {
						rc.release();
					}
				}
			}
			items.items.clear();
			items.model.removeAllChildren();
			if (-1 != selectedIndex) {	//从选中转到unselected，变化了
				selectedIndex = -1;
			}
			notifyParentChanged();
		}
	}

	@Override
	public boolean isClickable() {
		// Only the DISABLED activation state makes the dropdown unclickable.
		return getState() != ActivationState.DISABLED;
	}
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selected != enabled) {
			enabled = selected;
			for (int i = 0; i < items.items.size(); ++i) {
				RefCounted rc = items.items.get(i).leftIcon;
				if (rc != null) {
					if (selected) {
						rc.retain();
					} else {
						rc.release();
					}
				}
				rc = items.items.get(i).rightIcon;
				if (rc != null) {
					if (selected) {
						rc.retain();
					} else {
						rc.release();
					}
				}
			}
			if (!selected) {
				refreshItems();
			}
		}
	}

	@Override
	public boolean dispatchTouch(boolean started, boolean ended, int x, int y, TouchGesture g) {
		if (getState() != ActivationState.DISABLED) {
			if (hitTest(x, y)) {
				if (items.items.size() >= 1) {
					switch (state) {
					case NORMAL:
					case POPUPED:
						if (started || ended) {
							state = DropdownState.PRESSED;
						} else {
							state = DropdownState.ROLLOVER;
						}
						break;
					case ROLLOVER:
						if (started || ended) {
							state = DropdownState.PRESSED;
						}
						break;
					case PRESSED:
						if (!started && !ended) {
							state = DropdownState.POPUPED;
							getRootPanel().reset();
							showIfNeeded();
						}
						break;
					}
				} else {
					state = DropdownState.NORMAL;
				}
			} else if (state == DropdownState.PRESSED) {
				state = DropdownState.NORMAL;
			}
			return true;
		} else {
			state = DropdownState.NORMAL;
			return false;
		}
	}

	@Override
	public boolean dispatchMotion(int index, boolean down, float normalizedSpeed, int x, int y, TouchGesture g) {
		if (getState() != ActivationState.DISABLED) {
			if (hitTest(x, y)) {
				if (items.items.size() >= 1) {
					switch (state) {
					case NORMAL:
					case ROLLOVER:
					case POPUPED:
						if (g.getPointerCount() > 0) {
							state = DropdownState.PRESSED;
						} else {
							state = DropdownState.NORMAL;
						}
						break;
					case PRESSED:
						if (g.getPointerCount() == 0) {
							state = DropdownState.POPUPED;
							getRootPanel().reset();
							showIfNeeded();
						}
						break;
					}
				} else {
					state = DropdownState.NORMAL;
				}
			} else if (state == DropdownState.PRESSED) {
				state = DropdownState.NORMAL;
			}
			return true;
		} else {
			state = DropdownState.NORMAL;
			return false;
		}
	}

	@Override
	public boolean dispatchKeyEvent(Modifiers modifiers, KeyCode key, boolean pressed) {
		if (isDirty() && getState().isEnabled()) {
			if (key == KeyCode.ENTER || key == KeyCode.SPACE) {
				if (items.items.size() >= 1) {
					if (pressed) {
						state = DropdownState.PRESSED;
					} else if (state == DropdownState.PRESSED) {
						state = DropdownState.POPUPED;
						getRootPanel().reset();
						showIfNeeded();
					}
				} else {
					state = DropdownState.NORMAL;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Lays out the Item widgets as children, using the holder's orientation. Their order matches
	 * ItemPanel.items.
	 */
	public static final class ItemModel extends WeightedLinearLayout {
		private ItemModel(Queue.ModelLayouter group) {
			super(group, group.getOrientation());
		}
	}

	/**
	 * Resets its scroll style whenever it is deselected.
	 */
	public static final class Scroller extends KineticScroller {
		private Scroller(Queue.ScrollRuler scrollContent, Widget content) {
			super(scrollContent, content);
		}

		@Override
		public void setSelected(boolean selected) {
			super.setSelected(selected);
			if (!selected) {
				getScrollStyle().reset();
			}
		}
	}

	/**
	 * Holds the item list, the layout model and the popup root. The popup's child is a Scroller
	 * wrapping the model.
	 */
	public static final class ItemPanel extends AbstractPanel {
		private Dropdown dropdown;
		private List<Item> items;
		private ItemModel model;	//layouter
		private PopupLayer popup;

		private ItemPanel(Dropdown d, int initialCapacity) {
			super(d.getRootPanel().getStack());
			this.dropdown = d;
			this.items = new ArrayList<Item>(initialCapacity);
			this.model = new ItemModel(d.getRootPanel().getHolder());
			Scroller c = new Scroller(d.getRootPanel().getQueue(), model);
			popup = new PopupLayer(this, d);
			popup.setChild(c);
		}

		/**
		 * Re-roots the panel on the dropdown's stack, then attaches the popup, then each Item in
		 * model order.
		 */
		public void attachTo(ViewModel c, Dropdown dropdown) {
			replaceRoot(c, dropdown.getRootPanel().getStack());
			popup.attachTo(c, dropdown);
			for (int i = 0; i < model.getChildCount(); ++i) {
				((Item)model.getChildAt(i)).attachTo(c, this);
			}
		}

		@Override public Widget createRoot() {	return popup;	}
		@Override public void onCancel() {	dismiss();	}

		@Override
		public void attach(ViewModel c) {
			// Only attachTo may attach this panel, because it needs the dropdown's counter.
			throw new RuntimeWrapperException("Should not be called.");
		}

		@Override
		public Queue.PanelCounter getRoot2() {
			return (Queue.PanelCounter) super.getRoot2();
		}

		public void reset() {
			super.reset2();
		}

		public void clear() {
			reset();
		}

		/**
		 * Closes the panel, returns the dropdown to NORMAL and notifies its parent. It then calls
		 * the callback even though the selection is unchanged, so onSelect also fires when the
		 * popup closes without a pick.
		 */
		public void dismiss() {
			reset();
			dropdown.state = DropdownState.NORMAL;
			dropdown.notifyParentChanged();

			if (dropdown.getCallback() != null) {
				dropdown.getCallback().onSelect();
			}
		}

		@Override
		public void tick(Clock c) {
			// the currently selected item cannot be picked again
			for (int i = 0; i < items.size(); ++i) {
				if (i == dropdown.selectedIndex) {
					items.get(i).setActivation(ActivationState.DISABLED);
				} else {
					items.get(i).setActivation(ActivationState.ENABLED);
				}
			}
			super.tick(c);
		}
	}

	/**
	 * Fills the popup area around the scroller. A press anywhere not claimed by a child lands
	 * here, and the release that follows dismisses the panel.
	 */
	public static final class PopupLayer extends SingleChildContainer {
		private ItemPanel owner;
		/**
		 * Set by the first press event and cleared, with a dismiss, by the release that follows
		 * it.
		 */
		private boolean pressed = false;

		private PopupLayer(ItemPanel o, Dropdown d) {
			super(d.getRootPanel().getChain());
			owner = o;
		}

		@Override
		public Layouter getLayout() {	return getPanel();	}

		public void attachTo(ViewModel c, Dropdown dropdown) {
			attach(c, dropdown.getRootPanel().getChain());
		}

		@Override
		public void attach(ViewModel c) {
			throw new RuntimeWrapperException("Should not be called.");
		}

		@Override
		public void onChildLayoutChanged(Widget child) {
			owner.onChildLayoutChanged(child);
		}

		@Override
		public int measureWidth(int spec) {
			return getPanel().measureWidth(spec);
		}
		@Override
		public int getMeasuredHeight() {
			return getPanel().getMeasuredWidth();
		}
		@Override
		public int measureHeight(int spec) {
			return getPanel().measureHeight(spec);
		}
		@Override
		public int getContext() {
			return getPanel().getMeasuredHeight();
		}
		@Override
		public void setSize(int w, int h) {
			super.setSize(w, h);
			getPanel().layoutPopup();
		}

		@Override
		public void onChildRemoved(Widget widget) {
			owner.onChildRemoved(widget);
		}

		@Override
		public void setChild(Widget w) {
			super.setChild(w);
		}

		@Override
		public void onChildChanged(Widget child) {
			requestLayoutOf();
		}

		public Queue.PopupLayouter getPanel() {
			return (Queue.PopupLayouter) super.getLayout();
		}

		@Override
		public boolean dispatchMotion(int index, boolean down, float normalizedSpeed, int x, int y, TouchGesture g) {
			if (getState() != ActivationState.DISABLED) {
				if (!pressed) {
					if (g.getPointerCount() > 0) {
						pressed = true;
					}
				} else if (g.getPointerCount() == 0) {
					pressed = false;
					owner.dismiss();
				}
				return true;
			} else {
				return false;
			}
		}

		@Override
		public boolean dispatchTouch(boolean started, boolean ended, int x, int y, TouchGesture g) {
			if (getState() != ActivationState.DISABLED) {
				if (!pressed) {
					if (started || ended) {
						pressed = true;
					}
				} else if (!started && !ended) {
					pressed = false;
					owner.dismiss();
				}
				return true;
			} else {
				return false;
			}
		}

		@Override
		public final Widget getChild(int x, int y) {
			Widget w = super.getChild(x, y);
			if (w == null) {
				return this;
			}
			return w;
		}
	}

	/**
	 * One row of the popup, with text and optional left and right icons. It writes the dropdown's
	 * state and selection directly when picked.
	 */
	public static final class Item extends BaseWidget {
		public enum ItemState {
			NORMAL, ROLLOVER, PRESSED;

			private static final ItemState[] ALL = ItemState.values();
		}

		private ItemPanel owner;
		private ItemState state = ItemState.NORMAL;
		private CharSequence text;
		private Mesh leftIcon;
		private Mesh rightIcon;

		@Override public Queue.ItemMeasurer getRenderer() {
			return (Queue.ItemMeasurer)super.getRenderer();
		}
		public CharSequence getText() {
			return text;
		}
		@Override
		public void invalidate() {
			state = ItemState.NORMAL;
		}
		public ItemState getItemState() {
			return state;
		}
		public Mesh getLeftIcon() {
			return leftIcon;
		}
		public Mesh getRightIcon() {
			return rightIcon;
		}

		private Item(ItemPanel o, CharSequence text, Mesh leftIcon, Mesh rightIcon) {
			super(o.dropdown.getRootPanel().getGroup());
			this.owner = o;
			this.text = text;
			this.leftIcon = leftIcon;
			this.rightIcon = rightIcon;
		}

		@Override
		public void attach(ViewModel c) {
			Logs.error("GUIDropdown.setup(appearance): should not be called!");
		}

		/**
		 * Takes its renderer from the dropdown's group rather than from the view model.
		 */
		public void attachTo(ViewModel c, ItemPanel o) {
			setRenderer(o.dropdown.getRootPanel().getGroup());
		}

		@Override
		public boolean dispatchKeyEvent(Modifiers modifiers, KeyCode keyCode, boolean pressed) {
			if (isDirty() && getState().isEnabled()) {
				if (keyCode == KeyCode.ENTER || keyCode == KeyCode.SPACE) {
					if (!pressed) {
						state = ItemState.NORMAL;
						getRenderer().measure();

						owner.dropdown.state = DropdownState.NORMAL;
						owner.dropdown.selectedIndex = owner.items.indexOf(this);
						if (owner.dropdown.getCallback() != null) {
							owner.dropdown.getCallback().onSelect();
						}
						owner.reset();
						owner.dropdown.notifyParentChanged();
					}
					return true;
				}
			}
			return false;
		}

		@Override
		public boolean dispatchTouch(boolean started, boolean ended, int x, int y, TouchGesture g) {
			if (getState() != ActivationState.DISABLED) {
				if (hitTest(x, y)) {
					switch (state) {
					case NORMAL:
						if (started || ended) {
							state = ItemState.PRESSED;
						} else {
							state = ItemState.ROLLOVER;
						}
						break;
					case ROLLOVER:
						if (started || ended) {
							state = ItemState.PRESSED;
						}
						break;
					case PRESSED:
						if (!started && !ended) {
							state = ItemState.NORMAL;
							getRenderer().measure();

							owner.dropdown.state = DropdownState.NORMAL;
							// The index is looked up at pick time, so it reflects any inserts or
							// removals made after this item was created.
							owner.dropdown.selectedIndex = owner.items.indexOf(this);
							if (owner.dropdown.getCallback() != null) {
								owner.dropdown.getCallback().onSelect();
							}
							owner.reset();
							owner.dropdown.notifyParentChanged();
						}
						break;
					}
				} else if (state == ItemState.PRESSED) {
					state = ItemState.NORMAL;
					return false;
				}
				return true;
			} else {
				state = ItemState.NORMAL;
				return false;
			}
		}

		@Override
		public boolean dispatchMotion(int index, boolean down, float normalizedSpeed, int x, int y, TouchGesture g) {
			if (getState() != ActivationState.DISABLED) {
				if (hitTest(x, y)) {
					switch (state) {
					case NORMAL:
					case ROLLOVER:
						if (g.getPointerCount() > 0) {
							state = ItemState.PRESSED;
						} else {
							state = ItemState.NORMAL;
						}
						break;
					case PRESSED:
						if (g.getPointerCount() == 0) {
							state = ItemState.NORMAL;
							getRenderer().measure();

							owner.dropdown.state = DropdownState.NORMAL;
							owner.dropdown.selectedIndex = owner.items.indexOf(this);
							if (owner.dropdown.getCallback() != null) {
								owner.dropdown.getCallback().onSelect();
							}
							owner.reset();
							owner.dropdown.notifyParentChanged();
						}
						break;
					}
				} else if (state == ItemState.PRESSED) {
					state = ItemState.NORMAL;
					return false;
				}
				return true;
			} else {
				state = ItemState.NORMAL;
				return false;
			}
		}
	}
}
