/*
 * Tab-like group: addItem appends a page widget and a matching SelectableItem to itemContainer, so
 * the pages and their items share indices. Only the page at selectedIndex is measured, hit-tested,
 * ticked and drawn, and the item strip is drawn over the pages. The selection changes through
 * setSelection or through a click on an item; both re-enable the previously selected item, disable
 * the new one and notify the listener. Removals go to both containers at once and shift
 * selectedIndex, which keeps the pairing intact.
 */
package app.ui.layout.split;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.glyph.error.RuntimeWrapperException;
import app.input.TouchGesture;
import app.layout.wrap.GuiGroup;
import app.mesh.Mesh;
import app.ui.container.BaseWidget;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import app.view.core.state.Board;

public class SelectableGroup extends GuiGroup {

	/**
	 * May be null; it is checked before each notification.
	 */
	public SelectionListener listener;

	/**
	 * Holds the SelectableItems; its parent is this group, which its attach needs in order to read
	 * the selection.
	 */
	public ItemContainer itemContainer;

	/**
	 * -1 means nothing is selected.
	 */
	public int selectedIndex = -1;

	public SelectableGroup() {
		this(ViewModel.Holder.getInstance().createScrollPane());
	}

	public SelectableGroup(final Board system) {
		this(system, 32);
	}

	public SelectableGroup(final Board system, final int opCode) {
		super(system, opCode);
		// Built after super so that getLayout() already returns this group's Board for the
		// container's selector.
		this.itemContainer = new ItemContainer(this, opCode);
	}

	@Override
	public void onRecordableAttached(Recordable recordable) {
		super.onRecordableAttached(recordable);
		this.itemContainer.onRecordableAttached(recordable);
	}

	@Override
	public void setSelected(boolean hasWindowFocus) {
		super.setSelected(hasWindowFocus);
		this.itemContainer.setSelected(hasWindowFocus);
	}

	@Override
	public Board getLayout() {
		return (Board) super.getLayout();
	}

	/**
	 * 計算上の必要な高さ
	 *
	 * @return 計算上の必要な高さ
	 */
	@Override
	public final int getContext() {
		int _height = 0;

		final int _index = getSelectedIndex();

		// The selected page counts only if it is not GONE and reports a positive value; then
		// column plus row count is added and the larger of that and the layout's measured height
		// wins, e.g. child 100, columns 4, rows 6 gives 110, and a layout value of 80 yields 110.
		if (_index >= 0) {
			final Widget _child = getChildAt(_index);

			if ( _child .getVisibility() != Visibility.INVISIBLE_GONE) {
				final int _h = _child .getContext();
				if (_h > 0) {
					_height = _h;
				}
			}
		}
		_height += getLayout().getColumnCount() + getLayout().getRowCount();

		final int _retval = getLayout().getMeasuredHeight();

		return _retval > _height ? _retval : _height;
	}

	/**
	 * 高さ測定
	 *
	 * @param width
	 *            幅
	 * @return 高さ
	 */
	@Override
	public final int measureHeight(final int width) {
		int _height = 0;

		final int _index = getSelectedIndex();

		if (_index >= 0) {
			final Widget _child = getChildAt(_index);

			if ( _child .getVisibility() != Visibility.INVISIBLE_GONE) {
				final int _h = _child .measureHeight(width);
				if (_h > 0) {
					_height = _h;
				}
			}
		}

		// Same pattern as getContext but with measureHeight(width) on both the page and the
		// layout.
		_height += getLayout().getColumnCount() + getLayout().getRowCount();

		final int _retval = getLayout().measureHeight(width);

		return _retval > _height ? _retval : _height;
	}

	/**
	 * 幅測定
	 *
	 * @param height
	 *            高さ
	 * @return 幅
	 */
	@Override
	public final int measureWidth(final int height) {
		int _width = 0;

		final int _index = getSelectedIndex();

		if (_index >= 0) {
			final Widget _child = getChildAt(_index);

			if ( _child .getVisibility() != Visibility.INVISIBLE_GONE) {
				final int _w = _child .measureWidth(height);
				if (_w > 0) {
					_width = _w;
				}
			}
		}

		// Horizontal extra is the layout's width plus height, e.g. page 150 plus 10 and 10 gives
		// 170, returned unless the layout measures wider.
		_width += getLayout().getWidth() + getLayout().getHeight();

		final int _retval = getLayout().measureWidth(height);

		return _retval > _width ? _retval : _width;
	}

	/**
	 * 計算上の必要な幅
	 *
	 * @return 計算上の必要な幅
	 */
	@Override
	public final int getMeasuredHeight() {
		int _width = 0;

		final int _index = getSelectedIndex();

		if (_index >= 0) {
			final Widget _child = getChildAt(_index);

			if ( _child .getVisibility() != Visibility.INVISIBLE_GONE) {
				final int _w = _child .getMeasuredWidth();
				if (_w > 0) {
					_width = _w;
				}
			}
		}

		// Follows the measureWidth pattern, using measured values instead of measuring at a given
		// height.
		_width += getLayout().getWidth() + getLayout().getHeight();

		final int _retval = getLayout().getMeasuredWidth();

		return _retval > _width ? _retval : _width;
	}

	/**
	 * 自分の大きさに合わせて子をレイアウトする
	 *
	 * @param width
	 *            幅
	 * @param height
	 *            高さ
	 */
	@Override
	public void setSize(final int width, final int height) {
		super.setSize(width, height);

		// アイテムコンテナをレイアウト
		this.itemContainer.setBounds(0, 0, width, height);

		// For size 300x200 with layout width 10, height 10, 20 columns and 5 rows, each page gets
		// x=10, y=20, w=280, h=175.
		final int _x = getLayout().getWidth();
		final int _y = getLayout().getColumnCount();
		final int _w = width - (getLayout().getWidth() + getLayout().getHeight());
		final int _h = height
				- (getLayout().getColumnCount() + getLayout().getRowCount());

		// Every page is laid out, not only the selected one, so a page that becomes selected
		// already has its bounds.
		for (int i = 0, _end = getChildCount(); i < _end; i++) {
			getChildAt(i).setBounds(_x, _y, _w, _h);
		}
	}

	/**
	 * このレイアウト上の位置 (x, y) にあたる一番上にある View を返す
	 *
	 * @return 位置にあたる View 、どの View にも該当しなければ <code>null</code>
	 */
	@Override
	public Widget getChild(final int x, final int y) {
		Widget _target = null;
		final int _index = getSelectedIndex();

		if (_index >= 0) {
			final Widget _child = getChildAt(_index);
			// Only a VISIBLE page is asked, with the point moved into its coordinates; a miss
			// falls through to the item strip.
			if ( _child .getVisibility() == Visibility.VISIBLE) {
				_target = _child.getChild(x - _child.getX(),
						y - _child.getY());
			}
		}
		return _target != null ? _target : itemContainer.getChild(x, y);
	}

	public Widget getSelectedChild() {
		return selectedIndex >= 0 ? getChildAt(selectedIndex) : null;
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	@Override
	public void removeAllChildren() {
		// Cleared first, so nothing can read a stale index while the children go away; no listener
		// is notified.
		this.selectedIndex = -1;
		this.itemContainer.removeAllChildren();
		super.removeAllChildren();
	}

	@Override
	public void removeChildAt(final int index) {
		// Keeps the index pointing at the same page: selected 3 and remove 1 gives 2; removing the
		// selected page gives -1 without notifying the listener.
		if (this.selectedIndex == index) {
			this.selectedIndex = -1;
		} else if (this.selectedIndex > index) {
			this.selectedIndex--;
		}
		// Removed from both containers at the same index, so pages and items stay paired.
		this.itemContainer.removeChildAt(index);
		super.removeChildAt(index);
	}

	public SelectableGroup setListener(SelectionListener listener) {
		this.listener = listener;
		return this;
	}

	public void addItem(final Widget childToAppend,
			final CharSequence item) {
		addItem(childToAppend, item, null, null);
	}

	public void setItemText(int index, CharSequence text) {
		// The cast assumes every child of itemContainer is a SelectableItem, as addItem creates
		// them.
		SelectableItem _item = (SelectableItem) this.itemContainer
				.getChildAt(index);

		_item.setText(text);
	}

	public void addItem(final Widget childToAppend,
			final CharSequence item, final Mesh mouseEnterAnimator, final Mesh mouseClickAnimator) {
		// Either animator may be null; SelectableItem checks them before use.
		SelectableItem _item = new SelectableItem(this, item, mouseEnterAnimator,
				mouseClickAnimator);
		this.itemContainer.appendChild(_item);
		super.appendChild(childToAppend);
	}

	public void setSelection(int index) {
		// Clamped into range: -5 becomes -1, and with 3 items 7 becomes 2; with no items any value
		// ends as -1.
		if (index < -1) {
			index = -1;
		} else if (index >= this.itemContainer.getChildCount()) {
			index = this.itemContainer.getChildCount() - 1;
		}

		if (index != this.selectedIndex) {
			// The previous item is enabled again, and a focused widget inside this group is asked
			// to relayout.
			if (this.selectedIndex >= 0) {
				this.itemContainer.getChildAt(this.selectedIndex)
						.setActivation(ActivationState.ENABLED);

				ContainerView root = getRoot();
				if (root != null) {
					Widget _focused = root.getFocusedChild();
					if (_focused != null && _focused.isDescendantOf(this, true)) {
						_focused.requestLayoutOf();
					}
				}
			}
			this.selectedIndex = index;
			if (this.selectedIndex >= 0) {
				// The selected item is disabled, so its dispatchTouch and dispatchMotion ignore
				// input until another item is chosen.
				this.itemContainer.getChildAt(this.selectedIndex)
						.setActivation(ActivationState.DISABLED);
			}
			if (this.listener != null) {
				this.listener.onSelectionChanged();
			}
		}

		// Runs even when the index did not change.
		requestLayoutOf();
	}

	@Override
	public final void onChildLayoutChanged(final Widget child) {
		requestLayoutOf();
	}

	@Override
	public void paintChild(final Recordable recordable,
			final Widget child) {
		// Only the selected page receives onRecordableAttached; other pages are skipped.
		if (child == getSelectedChild()) {
			child.onRecordableAttached(recordable);
		}
	}

	@Override
	public void drawChild(final Recordable recordable,
			final Widget child) {
		if (child == getSelectedChild()) {
			child.attach(recordable);
		}
	}

	@Override
	public void tick(Clock clock) {
		// Does not call super.tick; only a VISIBLE selected page is ticked.
		final int _index = getSelectedIndex();

		if (_index >= 0) {
			final Component _child = getChildAt(_index);

			if ( _child .getVisibility() == Visibility.VISIBLE) {
				_child.tick(clock);
			}
		}
	}

	@Override
	public void attach(final Recordable recordable) {
		// Pages are drawn first, then the item strip on top of them.
		super.attach(recordable);
		itemContainer.attach(recordable);
	}

	@Override
	public void attach(final ViewModel viewModel) {
		// Rebinds this group to a new scroll pane, then rebinds the item strip and each item to
		// this group's layout.
		attach(viewModel, viewModel.createScrollPane());
		itemContainer.attachItems(viewModel, this);
	}

	/**
	 * Lays out the SelectableItems with the owner's selector and draws the selected item last.
	 */
	public static final class ItemContainer extends GuiGroup {

		public ItemContainer(SelectableGroup owner, int opCode) {
			super(owner.getLayout().getSelector(), opCode);
			setParent(owner);
		}

		@Override
		public int getContext() {
			return getLayout().getMeasuredHeight();
		}

		@Override
		public void removeChildAt(int index) {
			super.removeChildAt(index);
		}

		@Override
		public void appendChild(Widget child) {
			super.appendChild(child);
		}

		@Override
		public void setSize(final int width, final int height) {
			super.setSize(width, height);
			// After resizing, the layout places the items again.
			getLayout().relayout();
		}

		@Override
		public int indexOfChild(Widget child) {
			return super.indexOfChild(child);
		}

		@Override
		public void removeAllChildren() {
			super.removeAllChildren();
		}

		@Override
		public int measureHeight(int width) {
			return getLayout().measureHeight(width);
		}

		@Override
		public int measureWidth(int height) {
			return getLayout().measureWidth(height);
		}

		@Override
		public int getMeasuredHeight() {
			return getLayout().getMeasuredWidth();
		}

		@Override
		public void onChildLayoutChanged(Widget child) {
			requestLayoutOf();
		}

		@Override
		public void attach(final ViewModel viewModel) {
			// Items are bound only through attachItems, which supplies the owner's selector.
			throw new RuntimeWrapperException("Should not be called.");
		}

		@Override
		public void attach(final Recordable recordable) {
			// Without a parent nothing is drawn, since the selected index comes from it.
			final SelectableGroup _parent = (SelectableGroup) getParent();
			if (_parent != null) {
				final int _index = _parent.getSelectedIndex();
				// 選択中以外の項目を逆順に描画し、選択中の項目は最後に描画する
				for (int i = getChildCount() - 1; i >= 0; i--) {
					if (i != _index) {
						final Widget _child = getChildAt(i);
						recordable.translate(_child.getX(), _child.getY());
						drawChild(recordable, _child);
						recordable.restore();
					}
				}
				if (_index >= 0) {
					final Widget _child = getChildAt(_index);
					recordable.translate(_child.getX(), _child.getY());
					drawChild(recordable, _child);
					recordable.restore();
				}
			}
		}

		@Override
		public Board.BoardSelectionListener getLayout() {
			return (Board.BoardSelectionListener) super.getLayout();
		}

		public void attachItems(final ViewModel viewModel, SelectableGroup top) {
			// Uses the top group's selector, then gives each item its renderer; the cast needs
			// every child to be a SelectableItem.
			attach(viewModel, top.getLayout().getSelector());

			for (int index = 0; index < getChildCount(); index++) {
				SelectableItem _child = (SelectableItem) this
						.getChildAt(index);
				_child.attach(viewModel, top);
			}
		}
	}

	/**
	 * Tracks the pointer over one tab item; a press followed by a release over the item selects it
	 * in its owner.
	 */
	public static final class SelectableItem extends BaseWidget {

		public enum ItemState {
			NORMAL, ROLLOVER, PRESSED;

			/**
			 * Cached once so callers do not get a new array from each values() call.
			 */
			public static final ItemState[] ALL = ItemState.values();
		}

		public ItemState itemState = ItemState.NORMAL;

		public SelectableGroup owner;

		public boolean focused;

		public CharSequence text;

		public Mesh hoverAnimator;

		public Mesh clickAnimator;

		public SelectableItem(final SelectableGroup owner, final CharSequence text,
				final Mesh hoverAnimator, Mesh pressAnimator) {
			super(owner.getLayout().getCursor());
			this.owner = owner;
			this.focused = false;
			this.text = text;
			this.hoverAnimator = hoverAnimator;
			this.clickAnimator = pressAnimator;
		}

		@Override
		public void attach(final ViewModel viewModel) {
			throw new RuntimeWrapperException("Should not be called.");
		}

		@Override
		public void setSelected(boolean b) {
			super.setSelected(b);
			
			// The animators are retained on selection and released on deselection, with null
			// animators skipped.
			focused = b;
			
			if (this.hoverAnimator != null) {
				if (b) {
					hoverAnimator.retain();
				} else {
					hoverAnimator.release();
				}
			}
			if (this.clickAnimator != null) {
				if (b) {
					clickAnimator.retain();
				} else {
					clickAnimator.release();
				}
			}
		}

		@Override
		public Board.BoardTileListener getRenderer() {
			return (Board.BoardTileListener) super.getRenderer();
		}

		public void attach(final ViewModel viewModel,
				SelectableGroup top) {
			// The renderer comes from the owner's Board cursor.
			setRenderer(top.getLayout().getCursor());
		}

		public CharSequence getText() {
			return this.text;
		}

		public ItemState getItemState() {
			return this.itemState;
		}

		public Mesh getHoverAnimator() {
			return this.hoverAnimator;
		}

		public Mesh getClickAnimator() {
			return this.clickAnimator;
		}

		@Override
		public void invalidate() {
			// Invalidation drops any hover or press state.
			itemState = ItemState.NORMAL;
		}

		public void setText(final CharSequence text) {
			this.text = text;
			// The parent is told about the change so it can react to the new text.
			notifyParentChanged();
		}

		@Override
		public boolean dispatchTouch(final boolean down, final boolean up,
				final int x, final int y, final TouchGesture event) {
			// A disabled item, including the selected one, resets to NORMAL and returns false.
			if (getState() != ActivationState.DISABLED) {
				if (hitTest(x, y)) {
					if (this.itemState != ItemState.PRESSED) {
						// From NORMAL or ROLLOVER, a down or up event gives PRESSED, and a plain
						// move gives ROLLOVER.
						if (down || up) {
							this.itemState = ItemState.PRESSED;
						} else {
							this.itemState = ItemState.ROLLOVER;
						}
					} else if (!down && !up) {
						this.itemState = ItemState.NORMAL;

						getRenderer().onClick();

						if (SelectableGroup.selectedIndexOf(this.owner) >= 0) {
							SelectableGroup.getItemContainer(owner)
									.getChildAt(
											SelectableGroup.selectedIndexOf(this.owner))
									.setActivation(ActivationState.ENABLED);

							ContainerView root = owner.getRoot();
							if (root != null) {
								Widget _focused = root.getFocusedChild();
								if (_focused != null && _focused.isDescendantOf(owner, true)) {
									_focused.requestLayoutOf();
								}
							}
						}

						// The index is written directly through the static helper and is this
						// item's position in itemContainer.
						SelectableGroup.setSelectedIndex(owner, 
								SelectableGroup.getItemContainer(owner).indexOfChild(this));

						SelectableGroup.getItemContainer(owner)
								.getChildAt(SelectableGroup.selectedIndexOf(this.owner))
								.setActivation(ActivationState.DISABLED);

						if (SelectableGroup.getListener(owner) != null) {
							SelectableGroup.getListener(owner).
							onSelectionChanged();
						}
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

		/**
		 * ポインタ数を使うタッチイベント
		 */
		@Override
		public boolean dispatchMotion(final int motionEventAction,
				boolean pointerDown, float x, int xCenter,
				int yCenter, TouchGesture event) {
			if (getState() != ActivationState.DISABLED) {
				// Hits are tested at the center point, and the pointer count replaces the down/up
				// flags.
				if (hitTest(xCenter, yCenter)) {
					if (this.itemState != ItemState.PRESSED) {
						// From NORMAL or ROLLOVER, any pointer gives PRESSED and no pointer gives
						// NORMAL.
						if (event.getPointerCount() > 0) {
							this.itemState = ItemState.PRESSED;
						} else {
							this.itemState = ItemState.NORMAL;
						}
					} else if (event.getPointerCount() == 0) {
						this.itemState = ItemState.NORMAL;

						getRenderer().onClick();

						if (SelectableGroup.selectedIndexOf(this.owner) >= 0) {
							SelectableGroup.getItemContainer(owner)
									.getChildAt(
											SelectableGroup.selectedIndexOf(this.owner))
									.setActivation(ActivationState.ENABLED);

							ContainerView root = owner.getRoot();
							if (root != null) {
								Widget _focused = root.getFocusedChild();
								if (_focused != null && _focused.isDescendantOf(owner, true)) {
									_focused.requestLayoutOf();
								}
							}
						}

						SelectableGroup.setSelectedIndex(owner, 
								SelectableGroup.getItemContainer(owner).indexOfChild(this));

						SelectableGroup.getItemContainer(owner)
								.getChildAt(
										SelectableGroup.selectedIndexOf(this.owner))
								.setActivation(ActivationState.DISABLED);

						if (SelectableGroup.getListener(owner) != null) {
							SelectableGroup.getListener(owner).onSelectionChanged();
						}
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
	}

	/**
	 * Gets no arguments; a listener reads getSelectedIndex for the new value.
	 */
	public interface SelectionListener {
		/**
		 * 選択を変更されたことを通知します
		 */
		void onSelectionChanged();
	}

	/**
	 * These static helpers give SelectableItem access to its owner's fields.
	 */
	public static ItemContainer getItemContainer(SelectableGroup tree) {
		return tree.itemContainer;
	}
	
	public static SelectionListener getListener(SelectableGroup tree) {
		return tree.listener;
	}

	public static int selectedIndexOf(SelectableGroup tree) {
		return tree.selectedIndex;
	}

	/**
	 * Returns the index it wrote; it does no bounds check, no activation change and no
	 * notification.
	 */
	public static int setSelectedIndex(SelectableGroup tree, int index) {
		tree.selectedIndex = index;
		
		return index;
	}
}
