/*
 * Keeps children at explicit positions and sizes: each child gets its bounds when inserted, and
 * the group's measured extents are the furthest edges of its non-gone children, never below the
 * model's minimums. The child list and parent links are handled by GuiGroup. One child at a time
 * is held in activeChild after it reports a layout change. Its bounds are reapplied either when
 * another child reports or on the next tick, after all children have ticked.
 */
package app.layout.wrap;

import app.feature.capture.Clock;
import app.glyph.error.RuntimeWrapperException;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseSizer;

public class AbsoluteGroup extends GuiGroup<BaseSizer> {

	/**
	 * Child that last reported a layout change and has not yet had its bounds reapplied; null when
	 * nothing is pending.
	 */
	public Widget activeChild = null;

	/**
	 * Constructors without a model take a new slot-map model from the shared ViewModel holder;
	 * capacity defaults to 32 when not given.
	 */
	public AbsoluteGroup() {
		this(ViewModel.Holder.getInstance().createSlotMap());
	}

	public AbsoluteGroup(final int i) {
		this(ViewModel.Holder.getInstance().createSlotMap(), i);
	}

	public AbsoluteGroup(final BaseSizer a_model) {
		this(a_model, 32);
	}

	public AbsoluteGroup(final BaseSizer a_model, final int a_childrenCount) {
		super(a_model, a_childrenCount);
	}

	@Override
	public void attach(final ViewModel a_) {
		// Binding to a ViewModel uses a fresh slot-map model created by that ViewModel.
		attach(a_, a_.createSlotMap());
	}

	public void setChildBounds(final Widget a_child, final int a_x, final int a_y, final int a_w, final int a_h) {
		// Throws rather than placing a widget this group does not hold.
		if (!containsChild(a_child)) {
			throw new RuntimeWrapperException("Child not in group: " + a_child);
		}

		// Bounds are written only when one of x, y, width or height differs from getX, getY, getW
		// and getHeight, so repeating the same values does nothing.
		if (a_x != a_child.getX() || a_y != a_child.getY() || a_w != a_child.getW() || a_h != a_child.getHeight()) {
			a_child.setBounds(a_x, a_y, a_w, a_h);
		}
	}

	@Override
	public void removeChildAt(final int a_index) {
		super.removeChildAt(a_index);
	}

	@Override
	public void insertChild(final int a_index, final Widget a_child) {
		// Plain insertion puts the child at 0,0, with its getMeasuredHeight as width and its
		// getContext as height. GuiGroup.replaceChild dispatches here too, so a replaced child
		// also lands at 0,0.
		insertChildBounds(a_index, a_child, 0, 0, a_child.getMeasuredHeight(), a_child.getContext());
	}

	@Override
	public void appendChild(final Widget a_child) {
		insertChildBounds(getChildCount(), a_child, 0, 0, a_child.getMeasuredHeight(), a_child.getContext());
	}

	@Override
	public void setSize(final int a_width, final int a_height) {
		super.setSize(a_width, a_height);
	}

	@Override
	public void removeAllChildren() {
		super.removeAllChildren();
	}

	public void appendChildBounds(final Widget a_child, final int a_x, final int a_y, final int a_w, final int a_h) {
		insertChildBounds(getChildCount(), a_child, a_x, a_y, a_w, a_h);
	}

	public void appendChildAt(final Widget a_child, final int a_x, final int a_y) {
		// Same sizing as insertChild, but at the given position.
		insertChildBounds(getChildCount(), a_child, a_x, a_y, a_child.getMeasuredHeight(), a_child.getContext());
	}

	@Override
	public BaseSizer getModel() {
		return (BaseSizer) super.getModel();
	}

	public void insertChildBounds(final int a_index, final Widget a_child, final int a_x, final int a_y, final int a_w, final int a_h) {
		// Bounds are written before GuiGroup.insertChild runs its null and parent checks, so they
		// are already changed if that insert then throws.
		a_child.setBounds(a_x, a_y, a_w, a_h);
		super.insertChild(a_index, a_child);
	}

	@Override
	public final int getMeasuredHeight() {
		// Greatest getX() + getW() over children not INVISIBLE_GONE, raised to the model's
		// getMeasuredHeight. E.g. children at x 10 with w 30 and at x 50 with w 5 give 55, and a
		// model value of 60 makes it 60. An empty or all-gone group returns the model value.
		int _height = 0;
		final int _size = getChildCount();
		for (int i = 0; i < _size; ++i) {
			final Widget _child = getChildAt(i);
			if (_child.getVisibility() != Visibility.INVISIBLE_GONE) {
				final int _bottom = _child.getX() + _child.getW();
				if (_bottom > _height) {
					_height = _bottom;
				}
			}
		}

		final int _min = getModel().getMeasuredHeight();
		_height = _min > _height ? _min : _height;

		return _height;
	}

	@Override
	public final int getContext() {
		// Same scan on the other axis: greatest getY() + getHeight() of non-gone children, floored
		// by the model's getMeasuredWidth.
		int _width = 0;
		final int _size = getChildCount();
		for (int i = 0; i < _size; ++i) {
			final Widget _child = getChildAt(i);
			if (_child.getVisibility() != Visibility.INVISIBLE_GONE) {
				final int _right = _child.getY() + _child.getHeight();
				if (_right > _width) {
					_width = _right;
				}
			}
		}

		final int _min = getModel().getMeasuredWidth();
		_width = _min > _width ? _min : _width;

		return _width;
	}

	@Override
	public final int measureWidth(final int a_height) {
		// Starts from the child extent and lets the model's width for this height raise it, never
		// lower it.
		int _width = getMeasuredHeight();
		final int _measured = getModel().measureWidth(a_height);
		_width = _measured > _width ? _measured : _width;

		return _width;
	}

	@Override
	public final int measureHeight(final int a_width) {
		// Starts from the child extent and lets the model's height for this width raise it, never
		// lower it.
		int _height = getContext();
		final int _measured = getModel().measureHeight(a_width);
		_height = _measured > _height ? _measured : _height;
		return _height;
	}

	@Override
	public final void onChildLayoutChanged(final Widget a_child) {
		// The previously reported child gets its current bounds written back before it is
		// replaced, so a report is not dropped when two children report before a tick.
		if (activeChild != null) {
			activeChild.setBounds(activeChild.getX(), activeChild.getY(), activeChild.getW(), activeChild.getHeight());
		}

		activeChild = a_child;
	}

	@Override
	public void tick(final Clock a_) {
		// Children tick first, then the pending child is reapplied and the slot cleared, so it is
		// not reapplied again on later ticks.
		super.tick(a_);
		if (activeChild != null) {
			activeChild.setBounds(activeChild.getX(), activeChild.getY(), activeChild.getW(), activeChild.getHeight());
			activeChild = null;
		}
	}
}
