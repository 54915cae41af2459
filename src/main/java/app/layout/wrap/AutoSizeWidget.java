/*
 * Wraps one child widget on top of a BaseSelector model and sizes itself to cover both. Each
 * measure method and the getMeasuredHeight/getContext pair returns the larger of the model's value
 * and the child's value. A child change only sets layoutPending, and the next tick re-applies the
 * child's own bounds once and clears the flag.
 */
package app.layout.wrap;

import app.feature.capture.Clock;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseSelector;

public class AutoSizeWidget extends SingleChildContainer {

	/**
	 * Starts true, so the first tick re-applies the child's bounds even before any change is
	 * reported; onChildChanged sets it and tick clears it.
	 */
	public boolean layoutPending = true;

	public AutoSizeWidget() {
		// Uses the shared ViewModel's image loader as the model and starts with no child, so the
		// zero bounds are ignored.
		this(ViewModel.Holder.getInstance().createImageLoader(), null, 0, 0, 0, 0);
	}

	public AutoSizeWidget(BaseSelector aRenderer, Widget aChild, int aChildX, int aChildY, int aChildWidth, int aChildHeight) {
		super(aRenderer);
		if (aChild != null) {
			setBoundsAndAttach(aChild, aChildX, aChildY, aChildWidth, aChildHeight);
		}
	}

	/**
	 * Bounds are set before the superclass attaches the child, so the child is already positioned
	 * when it is attached; unlike setChild, the caller chooses position and size.
	 */
	public void setBoundsAndAttach(Widget aChild, int aChildX, int aChildY, int aChildWidth, int aChildHeight) {
		aChild.setBounds(aChildX, aChildY, aChildWidth, aChildHeight);
		super.setChild(aChild);
	}

	public BaseSelector getBaseWidget() {
		return (BaseSelector) super.getModel();
	}

	@Override
	public int measureWidth(int availableHeight) {
		// The result is the larger of this container's preferred width and the model's width for
		// the given height, e.g. 80 and 120 give 120.
		int childBottom = getPreferredWidth();
		int baseWidth = getBaseWidget().measureWidth(availableHeight);
		return baseWidth > childBottom ? baseWidth : childBottom;
	}

	@Override
	public int measureHeight(int availableWidth) {
		int childRight = getPreferredHeight();
		int baseHeight = getBaseWidget().measureHeight(availableWidth);
		return baseHeight > childRight ? baseHeight : childRight;
	}

	@Override
	public int getMeasuredHeight() {
		Widget child = getChild2();
		int childBottom;
		// A missing or gone child adds nothing, so only the model's measured width is returned.
		// Otherwise the child's right edge x + w is compared, e.g. x 10 and w 50 against 40 give
		// 60.
		if (child != null && child.getVisibility() != Visibility.INVISIBLE_GONE) {
			childBottom = child.getX() + child.getW();
		} else {
			return getBaseWidget().getMeasuredWidth();
		}
		int baseBottom = getBaseWidget().getMeasuredWidth();
		return baseBottom > childBottom ? baseBottom : childBottom;
	}

	@Override
	public int getContext() {
		Widget child = getChild2();
		int childBottom;
		// The same rule applies vertically: the child's bottom edge y + height is compared against
		// the model's measured height.
		if (child != null && child.getVisibility() != Visibility.INVISIBLE_GONE) {
			childBottom = child.getY() + child.getHeight();
		} else {
			return getBaseWidget().getMeasuredHeight();
		}
		int baseBottom = getBaseWidget().getMeasuredHeight();
		return baseBottom > childBottom ? baseBottom : childBottom;
	}

	@Override
	public final void onChildChanged(Widget aChild) {
		layoutPending = true;
	}

	@Override
	public void tick(Clock aTime) {
		super.tick(aTime);
		if (layoutPending) {
			Widget child = getChild2();
			if (child != null) {
				// Re-apply the child's current bounds once after a content change
				child.setBounds(child.getX(), child.getY(), child.getW(), child.getHeight());
			}
			// Cleared even when there is no child; a child set later gets its bounds directly from
			// setBoundsAndAttach.
			layoutPending = false;
		}
	}

	public void setChildBounds(int aChildX, int aChildY, int aChildWidth, int aChildHeight) {
		Widget child = getChild2();
		// Calls setBounds only when at least one of the four values differs, so passing the
		// current bounds causes no update.
		if (aChildX != child.getX() || aChildY != child.getY() || aChildWidth != child.getW() || aChildHeight != child.getHeight()) {
			child.setBounds(aChildX, aChildY, aChildWidth, aChildHeight);
		}
	}

	@Override
	public void setSize(int aWidth, int aHeight) {
		super.setSize(aWidth, aHeight);
	}

	@Override
	public Layouter getModel() {
		return getBaseWidget();
	}
	
	@Override
	public Widget getChild2() {
		return super.getChild2();
	}

	@Override
	public void setChild(Widget aChild) {
		// Places the child at the origin at its preferred size; setBoundsAndAttach is the way to
		// choose other bounds.
		setBoundsAndAttach(aChild, 0, 0, aChild.getPreferredWidth(), aChild.getPreferredHeight());
	}

	@Override
	public void attach(ViewModel gui) {
		// Attaches with a new image loader from the given ViewModel, the same kind of model the
		// default constructor uses.
		attach(gui, gui.createImageLoader());
	}

}
