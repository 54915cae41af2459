/*
 * Holds an ordered child list and keeps each child's parent link and selection in step with it.
 * Inserts set the parent and, when the group is attached, select the child; removals undo both,
 * and every structural change ends with markDirty. The two drawing passes, onRecordableAttached
 * and attach, hand the Recordable to the model first. They then visit VISIBLE children in list
 * order, bracketing each with translate to the child's position and restore. With 16 or more
 * children they skip those outside the owner's visible window.
 */
package app.layout.wrap;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.ui.container.ContainerBase;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.base.BaseTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class GuiGroup<T extends BaseTracker> extends ContainerBase {

	/**
	 * List order is the drawing and ticking order; the initial capacity comes from the
	 * constructor.
	 */
	public final List<Widget> children;

	/**
	 * Created on first sort and reused; holds the last order passed to sort.
	 */
	public ChildComparator comparator;

	public GuiGroup(final BaseTracker a_model, final int a_childrenCount) {
		super(a_model);
		children = new ArrayList<>(a_childrenCount);
	}

	public void insertChild(final int a_index, final Widget a_child) {
		// A null child is logged and ignored rather than thrown, so StackGroup's varargs
		// constructors skip null entries.
		if (a_child == null) {
			Logs.error("Error adding 'null'-child to GUIGroup.");
			return;
		}

		// A widget may have one parent only: remove it from its current parent first, or this
		// throws before the list is touched.
		if (a_child.getParent() != null) {
			throw new RuntimeWrapperException(
					"Child already has a parent (remove from there first): " + a_child.getParent());
		}

		children.add(a_index, a_child);
		a_child.setParent(this);
		// Selection follows attachment, so children added to a detached group are not selected
		// here.
		if (isAttached()) {
			a_child.setSelected(true);
		}
		markDirty();
	}

	public void replaceChild(final int a_index, final Widget a_child) {
		// Dispatches to the subclass's removeChildAt and insertChild, so overrides such as
		// AbsoluteGroup's placement apply. The index must be valid for removal, and the new child
		// takes the same slot.
		removeChildAt(a_index);
		insertChild(a_index, a_child);
	}

	@Override
	public Widget getChildAt(final int a_index) {
		return children.get(a_index);
	}

	public void removeChildAt(final int a_index) {
		// An out-of-range index throws from the list before any parent or selection state changes.
		final Widget _child = children.remove(a_index);
		if (isAttached()) {
			_child.setSelected(false);
		}
		_child.setParent(null);
		markDirty();
	}

	public void appendChild(final Widget a_child) {
		insertChild(children.size(), a_child);
	}

	public void removeChild(final Widget a_child) {
		children.remove(a_child);
		if (isAttached()) {
			a_child.setSelected(false);
		}
		a_child.setParent(null);
		markDirty();
	}

	public int indexOfChild(final Widget a_child) {
		return children.indexOf(a_child);
	}

	public BaseTracker getModel() {
		return (BaseTracker) super.getRenderer();
	}

	public void removeAllChildren() {
		// Attachment is read once so every child sees the same state, and markDirty runs once for
		// the whole clear.
		final boolean _attached = isAttached();
		for (int i = 0; i < children.size(); i++) {
			final Widget _child = children.get(i);
			if (_attached) {
				_child.setSelected(false);
			}
			_child.setParent(null);
		}
		children.clear();
		markDirty();
	}

	@Override
	public void onRecordableAttached(final Recordable a_) {
		// The model gets the Recordable before any child, so its output comes first.
		getModel().onRecordableAttached(a_);

		final int _size = children.size();

		// With many children, skip those outside the owner's visible area.
		if (_size >= 16) {
			final ContainerView _container = getOwner();
			// With no owner both limits become Integer.MAX_VALUE, so neither size test passes and
			// every VISIBLE child is visited.
			final int _parentWidth = _container != null ? _container.getW() : Integer.MAX_VALUE;
			final int _parentHeight = _container != null ? _container.getHeight() : Integer.MAX_VALUE;
			final int _width = getW();
			final int _height = getHeight();
			if (_height > _parentHeight) {
				if (_width > _parentWidth) {
					// The window in child coordinates starts at minus the group's left and top and
					// spans the owner's size. A child is kept if its span touches the window,
					// edges included. E.g. getLeft() of -100 and owner width 300 give 100 to 400:
					// a child at x 380 with width 50 is drawn, one at x 450 is skipped.
					final int _left = -getLeft() - 0;
					final int _right = _left + _parentWidth + 0 + 0;
					final int _top = -getTop() - 0;
					final int _bottom = _top + _parentHeight + 0 + 0;
					for (int i = 0; i < _size; ++i) {
						final Widget _child = children.get(i);
						if (_child.getVisibility() == Visibility.VISIBLE && _child.getY() <= _bottom
								&& (_child.getY() + _child.getHeight()) >= _top && _child.getX() <= _right
								&& (_child.getX() + _child.getW()) >= _left) {
							a_.translate(_child.getX(), _child.getY());
							drawChild(a_, _child);
							a_.restore();
						}
					}
				} else {
					// Only the height exceeds the owner, so only the vertical span is tested.
					final int _top = -getTop() - 0;
					final int _bottom = _top + _parentHeight + 0 + 0;
					for (int i = 0; i < _size; ++i) {
						final Widget _child = children.get(i);
						if (_child.getVisibility() == Visibility.VISIBLE && _child.getY() <= _bottom
								&& (_child.getY() + _child.getHeight()) >= _top) {
							a_.translate(_child.getX(), _child.getY());
							drawChild(a_, _child);
							a_.restore();
						}
					}
				}
			} else if (_width > _parentWidth) {
				// Only the width exceeds the owner, so only the horizontal span is tested.
				final int _left = -getLeft() - 0;
				final int _right = _left + _parentWidth + 0 + 0;
				for (int i = 0; i < _size; ++i) {
					final Widget _child = children.get(i);
					if (_child.getVisibility() == Visibility.VISIBLE && _child.getX() <= _right
							&& (_child.getX() + _child.getW()) >= _left) {
						a_.translate(_child.getX(), _child.getY());
						drawChild(a_, _child);
						a_.restore();
					}
				}
			} else {
				// The group fits inside the owner, so VISIBLE children are drawn with no bounds
				// test.
				for (int i = 0; i < _size; ++i) {
					final Widget _child = children.get(i);
					if (_child.getVisibility() == Visibility.VISIBLE) {
						a_.translate(_child.getX(), _child.getY());
						drawChild(a_, _child);
						a_.restore();
					}
				}
			}
		} else {
			// Fewer than 16 children: no culling; only children whose visibility is exactly
			// VISIBLE are drawn.
			for (int i = 0; i < _size; ++i) {
				final Widget _child = children.get(i);
				if (_child.getVisibility() == Visibility.VISIBLE) {
					a_.translate(_child.getX(), _child.getY());
					drawChild(a_, _child);
					a_.restore();
				}
			}
		}
	}

	@Override
	public int getChildCount() {
		return children.size();
	}

	/**
	 * Per-child step of the onRecordableAttached pass, called between translate and restore.
	 */
	public void drawChild(final Recordable a_, final Widget a_child) {
		a_child.onRecordableAttached(a_);
	}

	public void sort(final ChildOrder a_order) {
		// Collections.sort is stable, so children the order reports as EQUAL keep their relative
		// positions.
		if (comparator == null) {
			comparator = new ChildComparator();
		}
		ChildComparator.setOrder(comparator, a_order);
		Collections.sort(children, comparator);
		markDirty();
	}

	@Override
	public void tick(final Clock a_) {
		// Only VISIBLE children tick. The size is read once, so the list must not change while
		// children tick.
		final int _size = children.size();
		for (int i = 0; i < _size; ++i) {
			final Widget _child = children.get(i);
			if (_child.getVisibility() == Visibility.VISIBLE) {
				_child.tick(a_);
			}
		}
	}

	@Override
	public void attach(final Recordable a_) {
		// Same culling and order as onRecordableAttached, but each child is reached through
		// paintChild and so receives attach.
		getModel().attach(a_);

		final int _size = children.size();

		// With many children, skip those outside the owner's visible area.
		if (_size >= 16) {
			final ContainerView _container = getOwner();
			final int _parentWidth = _container != null ? _container.getW() : Integer.MAX_VALUE;
			final int _parentHeight = _container != null ? _container.getHeight() : Integer.MAX_VALUE;
			final int _width = getW();
			final int _height = getHeight();
			if (_height > _parentHeight) {
				if (_width > _parentWidth) {
					final int _left = -getLeft() - 0;
					final int _right = _left + _parentWidth + 0 + 0;
					final int _top = -getTop() - 0;
					final int _bottom = _top + _parentHeight + 0 + 0;
					for (int i = 0; i < _size; ++i) {
						final Widget _child = children.get(i);
						if (_child.getVisibility() == Visibility.VISIBLE && _child.getY() <= _bottom
								&& (_child.getY() + _child.getHeight()) >= _top && _child.getX() <= _right
								&& (_child.getX() + _child.getW()) >= _left) {
							a_.translate(_child.getX(), _child.getY());
							paintChild(a_, _child);
							a_.restore();
						}
					}
				} else {
					final int _top = -getTop() - 0;
					final int _bottom = _top + _parentHeight + 0 + 0;
					for (int i = 0; i < _size; ++i) {
						final Widget _child = children.get(i);
						if (_child.getVisibility() == Visibility.VISIBLE && _child.getY() <= _bottom
								&& (_child.getY() + _child.getHeight()) >= _top) {
							a_.translate(_child.getX(), _child.getY());
							paintChild(a_, _child);
							a_.restore();
						}
					}
				}
			} else if (_width > _parentWidth) {
				final int _left = -getLeft() - 0;
				final int _right = _left + _parentWidth + 0 + 0;
				for (int i = 0; i < _size; ++i) {
					final Widget _child = children.get(i);
					if (_child.getVisibility() == Visibility.VISIBLE && _child.getX() <= _right
							&& (_child.getX() + _child.getW()) >= _left) {
						a_.translate(_child.getX(), _child.getY());
						paintChild(a_, _child);
						a_.restore();
					}
				}
			} else {
				for (int i = 0; i < _size; ++i) {
					final Widget _child = children.get(i);
					if (_child.getVisibility() == Visibility.VISIBLE) {
						a_.translate(_child.getX(), _child.getY());
						paintChild(a_, _child);
						a_.restore();
					}
				}
			}
		} else {
			for (int i = 0; i < _size; ++i) {
				final Widget _child = children.get(i);
				if (_child.getVisibility() == Visibility.VISIBLE) {
					a_.translate(_child.getX(), _child.getY());
					paintChild(a_, _child);
					a_.restore();
				}
			}
		}
	}

	/**
	 * Per-child step of the attach pass, called between translate and restore.
	 */
	public void paintChild(final Recordable a_gc, final Widget a_child) {
		a_child.attach(a_gc);
	}

	/**
	 * Adapts a ChildOrder to Comparator: A_BEFORE_B gives -1, B_BEFORE_A gives 1, EQUAL gives 0.
	 */
	private static final class ChildComparator implements Comparator<Widget> {

		public ChildOrder order;

		/**
		 * Static setter that also returns the order it stored.
		 */
		public static ChildOrder setOrder(final ChildComparator a_this, final ChildOrder a_order) {
			a_this.order = a_order;
			return a_order;
		}

		@Override
		public int compare(final Widget a_o1, final Widget a_o2) {
			switch (order.compareOrder(a_o1, a_o2)) {
			case A_BEFORE_B:
				return -1;
			case B_BEFORE_A:
				return 1;
			case EQUAL:
				return 0;
			// Reached only if OrderResult gains a constant not handled above.
			default:
				throw new RuntimeWrapperException("Order not implemented.");
			}
		}
	}

	public interface ChildOrder {

		enum OrderResult {
			A_BEFORE_B, B_BEFORE_A, EQUAL;
			/**
			 * Built once at class load, avoiding the new array that each values() call returns.
			 */
			public static final OrderResult[] ALL = OrderResult.values();
		}

		OrderResult compareOrder(Widget a_w1, Widget a_w2);
	}
}
