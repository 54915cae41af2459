/*
 * Stacks every child in the same space: setSize gives each child bounds from 0,0 to the group's
 * full width and height. Each measurement is the largest value among children that are not
 * INVISIBLE_GONE, raised to the model's value. List handling comes from GuiGroup; the list
 * overrides here pass straight through. A child reporting a layout change marks the whole group
 * dirty.
 */
package app.layout.wrap;

import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseDrawer;

public class StackGroup extends GuiGroup<BaseDrawer> {

	/**
	 * Constructors without a model take a new join-tile model from the shared ViewModel holder;
	 * capacity defaults to 32.
	 */
	public StackGroup(final int i) {
		this(ViewModel.Holder.getInstance().createJoinTile(), i);
	}

	public StackGroup() {
		this(ViewModel.Holder.getInstance().createJoinTile());
	}

	public StackGroup(final Widget... a_children) {
		this(ViewModel.Holder.getInstance().createJoinTile(), a_children);
	}

	public StackGroup(final BaseDrawer a_model) {
		this(a_model, 32);
	}

	public StackGroup(final BaseDrawer a_model, final int a_childrenCount) {
		// The cast makes the varargs array null rather than empty, so the target constructor
		// appends nothing.
		this(a_model, a_childrenCount, (Widget[]) null);
	}

	public StackGroup(final BaseDrawer a_model, final Widget... a_children) {
		// Capacity is the number of children given.
		this(a_model, a_children.length, a_children);
	}

	public StackGroup(final BaseDrawer a_model, final int a_childrenCount, final Widget... a_children) {
		super(a_model, a_childrenCount);
		// Children are appended in argument order, so the first argument comes first in drawing
		// order; null entries are logged and skipped.
		if (a_children != null) {
			for (int i = 0; i < a_children.length; ++i) {
				appendChild(a_children[i]);
			}
		}
	}

	@Override
	public void attach(final ViewModel a_) {
		// Binding to a ViewModel uses a fresh join-tile model created by that ViewModel.
		attach(a_, a_.createJoinTile());
	}

	@Override
	public void replaceChild(final int a_index, final Widget a_child) {
		super.replaceChild(a_index, a_child);
	}

	@Override
	public void removeChildAt(final int a_index) {
		super.removeChildAt(a_index);
	}

	@Override
	public void insertChild(final int a_index, final Widget a_child) {
		super.insertChild(a_index, a_child);
	}

	@Override
	public void appendChild(final Widget a_child) {
		super.appendChild(a_child);
	}

	@Override
	public void removeChild(final Widget a_child) {
		super.removeChild(a_child);
	}

	@Override
	public final int getMeasuredHeight() {
		// E.g. non-gone children measuring 20 and 35, a gone child of 90 and a model value of 30
		// give 35. With no children the model value is returned.
		int _height = 0;

		final int _size = getChildCount();
		for (int i = 0; i < _size; ++i) {
			final Widget _child = getChildAt(i);
			if (_child.getVisibility() != Visibility.INVISIBLE_GONE) {
				final int _h = _child.getMeasuredHeight();
				_height = _h > _height ? _h : _height;
			}
		}

		final int _min = getModel().getMeasuredHeight();
		_height = _min > _height ? _min : _height;

		return _height;
	}

	@Override
	public final int getContext() {
		// Same maximum on the other axis, using each child's getContext and the model's
		// getMeasuredWidth as the floor.
		int _width = 0;

		final int _size = getChildCount();
		for (int i = 0; i < _size; ++i) {
			final Widget _child = getChildAt(i);
			if (_child.getVisibility() != Visibility.INVISIBLE_GONE) {
				final int _w = _child.getContext();
				_width = _w > _width ? _w : _width;
			}
		}

		final int _min = getModel().getMeasuredWidth();
		_width = _min > _width ? _min : _width;

		return _width;
	}

	@Override
	public void setSize(final int a_width, final int a_height) {
		super.setSize(a_width, a_height);

		// Every child, gone ones included, is resized after the group to cover it from 0,0.
		// Children added later keep their own bounds until the next setSize.
		final int _size = getChildCount();
		for (int i = 0; i < _size; ++i) {
			getChildAt(i).setBounds(0, 0, a_width, a_height);
		}
	}

	@Override
	public BaseDrawer getModel() {
		return (BaseDrawer) super.getModel();
	}

	@Override
	public final void onChildLayoutChanged(final Widget a_child) {
		// Any child change invalidates the group, because its measurements depend on every
		// non-gone child.
		markDirty();
	}

	@Override
	public final int measureWidth(final int a_height) {
		// Asks each non-gone child for its width at the given height, keeps the largest, then lets
		// the model raise it.
		int _width = 0;

		final int _size = getChildCount();
		for (int i = 0; i < _size; ++i) {
			final Widget _child = getChildAt(i);
			if (_child.getVisibility() != Visibility.INVISIBLE_GONE) {
				final int _w = _child.measureWidth(a_height);
				_width = _w > _width ? _w : _width;
			}
		}

		final int _measured = getModel().measureWidth(a_height);
		_width = _measured > _width ? _measured : _width;

		return _width;
	}

	@Override
	public final int measureHeight(final int a_width) {
		// Asks each non-gone child for its height at the given width, keeps the largest, then lets
		// the model raise it.
		int _height = 0;

		final int _size = getChildCount();
		for (int i = 0; i < _size; ++i) {
			final Widget _child = getChildAt(i);
			if (_child.getVisibility() != Visibility.INVISIBLE_GONE) {
				final int _h = _child.measureHeight(a_width);
				_height = _h > _height ? _h : _height;
			}
		}

		final int _measured = getModel().measureHeight(a_width);
		_height = _measured > _height ? _measured : _height;

		return _height;
	}
}
