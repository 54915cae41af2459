/*
 * A radio group that owns one ItemList layout of RadioButton items and reports it as its only
 * child, forwarding input, bounds, ticks, recorder and view-model attachment to it. Selection
 * lives as a selected flag on each item. A completed press on an unselected item calls
 * setSelectedIndex on the group, which clears every flag and sets one, and then the group's
 * SelectionListener is told. Measuring takes the larger of the group renderer's result and the
 * list's. The changing flag records whether item drawables are retained, and setSelected and
 * insertItem keep every item's drawables in step with it.
 */
package app.ui.menu2;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.layout.wrap.WeightedLinearLayout;
import app.locale.BooleanChoice;
import app.mesh.Mesh;
import app.refcount.RefCounted;
import app.ui.container.BaseWidget;
import app.ui.container.Checkable;
import app.ui.container.Container;
import app.ui.container.Widget;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import app.view.core.control.Tree;

/**
 * A group of mutually exclusive radio buttons.
 */
public class ButtonGroup2 extends Checkable.CheckableWidget {
	
    public ItemList items;
    public SelectionListener listener;

	// whether the items' drawables are currently retained
	public boolean changing;
	
	/**
	 * One option in the group. It has no listener of its own and reaches the group through
	 * itemList.owner.
	 */
	public static final class RadioButton extends BaseWidget {
		
		public enum State { NORMAL, ROLLOVER, PRESSED; 
			public static final State[] ALL = values(); }
		
		public ItemList itemList;
        public State touchState;
        public CharSequence text;
        public Mesh normalDrawable;
        public Mesh pressedDrawable;
        /**
         * A position class set by ItemList.relayout (0 first, 1 middle, 2 last), not the item's
         * place in the list; selection uses indexOfChild instead.
         */
        public int index;
        public boolean selected;
        
        public RadioButton(ItemList itemList, CharSequence text, Mesh normalDrawable, Mesh pressedDrawable) {
            // The renderer comes from the owning group's model, so itemList.owner must already be
            // set; the ItemList constructor sets it.
            super(itemList.owner.getButtonModel().getButtonMeasurer());
            this.itemList = itemList;
            touchState = State.NORMAL;
            this.text = text;
            this.normalDrawable = normalDrawable;
            this.pressedDrawable = pressedDrawable;
            selected = false;
        }
        
		public CharSequence getText() {
			return text;
		}
		
		@Override
		public void invalidate() {
			touchState  = State.NORMAL;
		}
		
		@Override
		public Tree.ButtonMeasurer getRenderer() {
			return (Tree.ButtonMeasurer) super.getRenderer();
		}
		
		public int getIndex() {
			return index;
		}
		
		public State getTouchState() {
			return touchState;
		}
		
		public Mesh getNormalDrawableValue() {
			return normalDrawable;
		}

		public Mesh getPressedDrawableValue() {
			return pressedDrawable;
		}
		
		public boolean isSelected() {
			return selected;
		}
		
		@Override
		public void attach(ViewModel viewModel) {
			setRenderer(itemList.owner.getButtonModel().getButtonMeasurer());
		}
	
		@Override
        public boolean dispatchTouch(boolean sourceValid, boolean targetValid, int x, int y, TouchGesture gesture) {
            if (getState() != ActivationState.DISABLED) {
                if (hitTest(x, y)) {
                    if (touchState != State.PRESSED) {
                        // A selected item refuses new presses and returns false, so it cannot be
                        // pressed or selected again.
                        if (selected) {
                        	return false;
                        }
                        // Either flag true over the item starts a press; both false only show
                        // rollover.
                        if (sourceValid || targetValid) {
                        	touchState = State.PRESSED;
                        } else {
                        	touchState = State.ROLLOVER;
                        }
                    } else if (!sourceValid && !targetValid) {
                        touchState = State.NORMAL;
                        // Only an unselected item changes the selection. setSelectedIndex runs
                        // before measure() and the listener, so onSelected can read the new index.
                        if (!selected) {
	                        ButtonGroup2 owner = itemList.owner;
	                        owner.setSelectedIndex(itemList.indexOfChild(this));
	                        getRenderer().measure();
	                        SelectionListener listener = owner.getListener();
	                        if (listener != null) {
	                        	listener.onSelected();
	                        }
                        }
                    }
                } else
                    if (touchState == State.PRESSED) {
                        touchState = State.NORMAL;
                        return false;
                    }
                return true;
            }
            touchState = State.NORMAL;
            return false;
        }
        
		@Override
        public boolean dispatchMotion(int action, boolean source, float pressure, int x, int y, TouchGesture gesture) {
            if (getState() != ActivationState.DISABLED) {
                if (hitTest(x, y)) {
                    if (touchState != State.PRESSED) {
                        if (selected) {
                        	return false;
                        }
                        // With no pointer down over an unpressed item, the state falls to NORMAL
                        // rather than ROLLOVER.
                        if (gesture.getPointerCount() > 0) {
                        	touchState = State.PRESSED;
                        } else {
                        	touchState = State.NORMAL;
                        }
                    } else 
                    if (gesture.getPointerCount() == 0) {
                        touchState = State.NORMAL;
                        if (!selected) {
	                        ButtonGroup2 owner = itemList.owner;
	                        owner.setSelectedIndex(itemList.indexOfChild(this));
	                        getRenderer().measure();
	                        SelectionListener listener = owner.getListener();
	                        if (listener != null) {
	                        	listener.onSelected();
	                        }
                        }
                    }
                } else {
                    if (touchState == State.PRESSED) {
                        touchState = State.NORMAL;
                        return false;
                    }
                }
                return true;
            }
            touchState = State.NORMAL;
            return false;
        }
        
	}
	
	/**
	 * Lays out the items and links them back to the group through owner.
	 */
	public static final class ItemList extends WeightedLinearLayout {
	
		public ButtonGroup2 owner;
		
		public ItemList(Tree.ItemLayouter model, ButtonGroup2 owner, int gravity) {
			super(model, model.getOrientation(), gravity);
			this.owner = owner;
		}
		
		@Override
		public void attach(ViewModel viewModel) {
			attach(viewModel, owner.getButtonModel().getItemLayouter());
		}
		
		// marks each item as first (0), middle (1) or last (2)
		public final void relayout() {
			// Runs after every insert because the end items change class. With four items the
			// classes are 0, 1, 1, 2; with two they are 0 and 2. A single item gets 0 because the
			// first test wins.
			for (int i = 0; i < getChildCount(); i++) {
				RadioButton child = (RadioButton) getChildAt(i);
				if (i == 0) {
					child.index = 0;
				} else
				if (i < getChildCount() - 1) {
					child.index = 1;
				} else {
					child.index = 2;
				}
			}
		}
		
		@Override
		public Container getParent() {
			// The list reports the group's parent as its own, so a walk up from the list goes
			// straight to the group's parent.
			return owner.getParent();
		}
		
		@Override
		public int indexOfChild(Widget child) {
			return super.indexOfChild(child);
		}
	}
	
	public ButtonGroup2() {
        this(ViewModel.Holder.getInstance().createIconLabel());
    }
	
	public ButtonGroup2(Tree model) {
        // The int goes through to the ItemList as its gravity; the list's orientation comes from
        // the item layouter.
        this(model, 32);
    }
	
	public ButtonGroup2(int orientation) {
        this(ViewModel.Holder.getInstance().createIconLabel(), orientation);
    }

	public ButtonGroup2(Tree model, int orientation) {
        super(model);
        items = new ItemList(model.getItemLayouter(), this, orientation);
    }
	
	@Override
    public Widget getChildAt(int index) {
	    // Whatever index is asked, the one child is the item list, matching a child count of 1.
	    return items;
	}
	
	@Override
	public int getChildCount() {
		return 1;
	}
	
	@Override
	public Widget getChild(int x, int y) {
		// Points outside the group give null; inside it, the list picks the item.
		return hitTest(x, y) ? items.getChild(x, y) : null;
	}
	
	@Override
	public void invalidate() {
		items.invalidate();
	}
	
	@Override
    public int measureWidth(int tentativeHeight) {
		// Example: a model width of 40 and a list width of 120 give 120.
		int width1 = getButtonModel().measureWidth(tentativeHeight);
		int width2 = items.measureWidth(tentativeHeight);
        return width1 > width2 ? width1 : width2;
    }

    @Override
    public int measureHeight(int tentativeWidth) {
        int height1 = getButtonModel().measureHeight(tentativeWidth);
		int height2 = items.measureHeight(tentativeWidth);
		return height1 > height2 ? height1 : height2;
    }

	@Override
    public int getMeasuredHeight() {
        int width1 = getButtonModel().getMeasuredWidth();
		int width2 = items.getMeasuredWidth();
        return width1 > width2 ? width1 : width2;
    }

	@Override
    public int getContext() {
        int height1 = getButtonModel().getMeasuredHeight();
		int height2 = items.getContext();
		return height1 > height2 ? height1 : height2;
    }

	public int getSelectedIndex() {
		// Scans for the first item whose flag is set and gives -1 when none is, including for an
		// empty group.
		for (int i = 0; i < items.getChildCount(); i++) {
			if (((RadioButton) items.getChildAt(i)).isSelected()) {
				return i;
			}
		}
		return -1;
	}

	public void setSelectedIndex(int selectedIndex) {
		// Setting the current index is a no-op, and -1 clears every flag; any other value must
		// name an existing item. The listener is not called here, only after an item's release.
		if (selectedIndex != getSelectedIndex()) {
			for (int i = 0; i < items.getChildCount(); i++) {
				((RadioButton) items.getChildAt(i)).selected = false;
			}
			if (selectedIndex >= 0) {
				((RadioButton) items.getChildAt(selectedIndex)).selected = true;
			}
		}
	}

    public void addItem(CharSequence text) {
        addItem(text, null, null);
    }

    // The other name callers add a text button by.
    public void addButton(CharSequence text) {
        addItem(text);
    }

	@Override
	public void setState(ActivationState state) {
		super.setState(state);
		items.propagateState(state);
	}

    public void addDefaultOptions() {
		// Adds one item per BooleanChoice.VALUES entry, labelled by its toString().
		for (int i = 0; i < BooleanChoice.VALUES.length; i++) {
			addItem(BooleanChoice.VALUES[i].toString());
		}
    }

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		
		// The guard keeps retains balanced: two setSelected(true) calls retain each drawable once,
		// and only a change back to false releases them.
		if (selected != changing) {
			this.changing = selected;

			for (int i = 0; i < items.getChildCount(); i++) {
				RefCounted normal = ((RadioButton) items.getChildAt(i)).normalDrawable;
				if (normal != null) {
					if (selected) {
						normal.retain();
					} else {
						normal.release();
					}
				}
				RefCounted pressed = ((RadioButton) items.getChildAt(i)).pressedDrawable;
				if (pressed != null) {
					if (selected) {
						pressed.retain();
					} else {
						pressed.release();
					}
				}
			}
			
		}
		
		// The list is told on every call, even when the flag did not change.
		items.setSelected(selected);
	}
	
    @Override
    public boolean dispatchTouch(boolean sourceValid, boolean targetValid, int x, int y, TouchGesture gesture) {
		return items.dispatchTouch(sourceValid, targetValid, x, y, gesture);
    }

	@Override
	public boolean dispatchMotion(int action, boolean source, float pressure, int x, int y, TouchGesture gesture) {
		return items.dispatchMotion(action, source, pressure, x, y, gesture);
	}
	
	@Override
	public boolean onScroll(float dimen) {
		return items.onScroll(dimen);
	}
	
	@Override
	public boolean dispatchChar(Modifiers modifiers, char character) {
		return items.dispatchChar(modifiers, character);
	}
	
	@Override
	public boolean dispatchKeyEvent(Modifiers modifiers, KeyCode keyCode, boolean action) {
		return items.dispatchKeyEvent(modifiers, keyCode, action);
	}
	
	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		
		// The list gets exactly the group's bounds.
		items.setBounds(left, top, right, bottom);
	}
	
	@Override
	public void tick(Clock clock) {
		super.tick(clock);
		items.tick(clock);
	}
	
	@Override
	public void attach(Recordable recorder) {
		super.attach(recorder);
		items.attach(recorder);
	}
	
	@Override
	public void onRecordableAttached(Recordable recorder) {
		super.onRecordableAttached(recorder);
		items.onRecordableAttached(recorder);
	}
	
    public void insertItem(int index, CharSequence text, Mesh normalDrawable, Mesh pressedDrawable) {
    	// While drawables are retained, a new item's drawables are retained too, so the next
    	// setSelected(false) releases them in balance with the rest.
    	if (changing) {
	    	if (normalDrawable != null) {
	    		normalDrawable.retain();
	    	}
	    	if (pressedDrawable != null) {
	    		pressedDrawable.retain();
	    	}
    	}
        RadioButton item = new RadioButton(items, text, normalDrawable, pressedDrawable);
        items.insertExpanded(index, item);
        // Reassigns position classes, because the previous last item may now be a middle one.
        items.relayout();
        notifyParentChanged();
    }
	
    public void addItem(CharSequence text, Mesh normalDrawable, Mesh pressedDrawable) {
        // Appends at the end, since the index equals the current item count.
        insertItem(items.getChildCount(), text, normalDrawable, pressedDrawable);
    }
	
	@Override
	public Tree getRenderer() {
		return getButtonModel();
	}
	
	public Tree getButtonModel() {
        return (Tree) super.getRenderer();
    }
    
    @Override
    public void attach(ViewModel viewModel) {
        // setRenderer must run first: the list's attach reads its item layouter through
        // owner.getButtonModel(), which then returns the new model.
        setRenderer(viewModel.createIconLabel());
		items.attach(viewModel);
    }
    
    public ButtonGroup2 setListener(SelectionListener listener) {
        this.listener = listener;
        return this;
    }

	public SelectionListener getListener() {
		return listener;
	}
	
	/**
	 * Called after an item's release selects it. It carries no index, so read getSelectedIndex.
	 */
	public interface SelectionListener {
        void onSelected();
    }
}
