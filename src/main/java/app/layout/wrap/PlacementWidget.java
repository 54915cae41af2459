/*
 * Places one child inside its own bounds according to a horizontal and a vertical gravity, with
 * FILL_X and FILL_Y as the defaults. setSize first chooses the child's width, trying preferred
 * width, then measured width, then the container width. It measures the child's height at that
 * width and caps it at the container height before positioning. Measurements return the larger of
 * the child's and the BaseScroller model's values, ignoring a missing or gone child. When the
 * child changes, the widget either flags a re-placement for the next tick, if the content still
 * fits its current size, or invalidates its layout.
 */
package app.layout.wrap;

import app.feature.capture.Clock;
import app.glyph.error.RuntimeWrapperException;
import app.mesh.layout.HorizontalGravity;
import app.mesh.layout.VerticalGravity;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseScroller;

public class PlacementWidget extends SingleChildContainer {

	public HorizontalGravity horizontalPlacement;
	public VerticalGravity verticalPlacement;
	/**
	 * Set by onChildChanged when the content still fits; the next tick clears it and runs setSize
	 * again at the current size.
	 */
	public boolean fits = false;

	public PlacementWidget() {
		this(ViewModel.Holder.getInstance().createStatusBar(), null);
	}

	public PlacementWidget(Widget aChild) {
		this(ViewModel.Holder.getInstance().createStatusBar(), aChild);
	}

	public PlacementWidget(HorizontalGravity alignment, VerticalGravity verticalAlignment) {
		this(ViewModel.Holder.getInstance().createStatusBar(), null, alignment, verticalAlignment);
	}

	public PlacementWidget(BaseScroller renderer) {
		this(renderer, null);
	}

	public PlacementWidget(BaseScroller renderer, Widget aChild) {
		this(renderer, aChild, HorizontalGravity.FILL_X, VerticalGravity.FILL_Y);
	}

	public PlacementWidget(BaseScroller renderer, Widget aChild, HorizontalGravity aHorizontalAlignment, VerticalGravity aVerticalAlignment) {
		super(renderer);
		horizontalPlacement = aHorizontalAlignment;
		verticalPlacement = aVerticalAlignment;
		if (aChild != null) {
			setChild(aChild);
		}
	}

	/**
	 * Sets both gravities before attaching the child; neither setSize nor invalidateLayout runs
	 * here.
	 */
	public void setPlacement(Widget child, HorizontalGravity horizontal, VerticalGravity vertical) {
		horizontalPlacement = horizontal;
		verticalPlacement = vertical;
		super.setChild(child);
	}

	@Override
	public int measureWidth(int availableHeight) {
		Widget child = getChild2();
		int childRight;
		// A missing or gone child is ignored and the model's width alone is returned; otherwise
		// the larger value wins, e.g. child 90 and model 60 give 90.
		if (child != null && child.getVisibility() != Visibility.INVISIBLE_GONE) {
			childRight = child.measureWidth(availableHeight);
		} else {
			return getBaseHolder().measureWidth(availableHeight);
		}
		int baseRight = getBaseHolder().measureWidth(availableHeight);
		return baseRight > childRight ? baseRight : childRight;
	}

	@Override
	public int measureHeight(int availableWidth) {
		Widget child = getChild2();
		int childBottom;
		if (child != null && child.getVisibility() != Visibility.INVISIBLE_GONE) {
			childBottom = child.measureHeight(availableWidth);
		} else {
			return getBaseHolder().measureHeight(availableWidth);
		}
		int baseBottom = getBaseHolder().measureHeight(availableWidth);
		return baseBottom > childBottom ? baseBottom : childBottom;
	}

	@Override
	public int getMeasuredHeight() {
		Widget child = getChild2();
		int childDepth;
		// Compares the child's preferred width, not a measured width, with the model's measured
		// width.
		if (child != null && child.getVisibility() != Visibility.INVISIBLE_GONE) {
			childDepth = child.getPreferredWidth();
		} else {
			return getBaseHolder().getMeasuredWidth();
		}
		int baseDepth = getBaseHolder().getMeasuredWidth();
		return baseDepth > childDepth ? baseDepth : childDepth;
	}

	@Override
	public int getContext() {
		Widget child = getChild2();
		int childBottom;
		if (child != null && child.getVisibility() != Visibility.INVISIBLE_GONE) {
			// Compares the child's preferred height with the model's measured height.
			childBottom = child.getPreferredHeight();
		} else {
			return getBaseHolder().getMeasuredHeight();
		}
		int baseBottom = getBaseHolder().getMeasuredHeight();
		return baseBottom > childBottom ? baseBottom : childBottom;
	}

	@Override
	public void onChildChanged(Widget aChild) {
		// On a non-fill axis, this container's preferred and measured sizes must both be no larger
		// than the current size; on a fill axis both must equal it exactly. Example: LEFT at width
		// 100 with preferred 80 and measured 90 fits, while FILL_X with preferred 80 does not and
		// calls invalidateLayout.
		int width = getW();
		int height = getHeight();
		// If the content still fits the current size, only re-place the child on the next event
		if ((horizontalPlacement != HorizontalGravity.FILL_X && getPreferredWidth() <= width && measureWidth(height) <= width
				|| horizontalPlacement == HorizontalGravity.FILL_X && getPreferredWidth() == width && measureWidth(height) == width)
				&& (verticalPlacement != VerticalGravity.FILL_Y && getPreferredHeight() <= height && measureHeight(width) <= height
				|| verticalPlacement == VerticalGravity.FILL_Y && getPreferredHeight() == height && measureHeight(width) == height)) {
			fits = true;
		} else {
			invalidateLayout();
		}
	}

	@Override
	public void tick(Clock aTime) {
		super.tick(aTime);
		if (fits) {
			fits = false;
			// Calls setSize with the unchanged size only to re-place the child under its gravity.
			setSize(getW(), getHeight());
		}
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		Widget child = getChild2();
		if (child != null) {
			int childHeight;
			// In every horizontal case the local childHeight holds the child's width, not its
			// height.
			switch (horizontalPlacement) {
			case LEFT:
				childHeight = child.getPreferredWidth();
				// Width falls back from preferred to measured to the container width: at width 100
				// with preferred 150 and measured 120 the child gets 100; with measured 90 it gets
				// 90.
				if (childHeight > width) {
					childHeight = child.measureWidth(height);
					if (childHeight > width) {
						childHeight = width;
					}
				}
				switch (verticalPlacement) {
				case TOP:
					// Height is measured at the chosen width and capped at the container height;
					// TOP keeps y at 0.
					int childBottom = child.measureHeight(childHeight);
					if (childBottom <= height) {
						child.setBounds(0, 0, childHeight, childBottom);
					} else {
						child.setBounds(0, 0, childHeight, height);
					}
					break;
				case MIDDLE:
					childBottom = child.measureHeight(childHeight);
					if (childBottom <= height) {
						// We keep the calculated height.
					} else {
						childBottom = height;
					}
					// Centred vertically with integer division, e.g. height 100 and child 35 give
					// y 32.
					child.setBounds(0, (height - childBottom) / 2, childHeight, childBottom);
					break;
				case BOTTOM:
					childBottom = child.measureHeight(childHeight);
					if (childBottom <= height) {
						// We keep the calculated height.
					} else {
						childBottom = height;
					}
					// Bottom-aligned: y is the container height minus the child height, which is 0
					// when the child was capped.
					child.setBounds(0, height - childBottom, childHeight, childBottom);
					break;				case FILL_Y:
					child.setBounds(0, 0, childHeight, height);
					break;
				default:
					// A vertical gravity not listed above throws instead of leaving the child
					// unplaced.
					throw new RuntimeWrapperException("Placement not implemented: " + verticalPlacement);
				}
				break;
			case RIGHT:
				childHeight = child.getPreferredWidth();
				if (childHeight > width) {
					childHeight = child.measureWidth(height);
					if (childHeight > width) {
						childHeight = width;
					}
				}
				switch (verticalPlacement) {
				case TOP:
					int childBottom = child.measureHeight(childHeight);
					if (childBottom <= height) {
						// Right-aligned: x is the container width minus the child width, which is
						// 0 when the child was clamped to the full width.
						child.setBounds(width - childHeight, 0, childHeight, childBottom);
					} else {
						child.setBounds(width - childHeight, 0, childHeight, height);
					}
					break;
				case MIDDLE:
					childBottom = child.measureHeight(childHeight);
					if (childBottom <= height) {
						// We keep the calculated height.
					} else {
						childBottom = height;
					}
					child.setBounds(width - childHeight, (height - childBottom) / 2, childHeight, childBottom);
					break;
				case BOTTOM:
					childBottom = child.measureHeight(childHeight);
					if (childBottom <= height) {
						// We keep the calculated height.
					} else {
						childBottom = height;
					}
					child.setBounds(width - childHeight, height - childBottom, childHeight, childBottom);
					break;				case FILL_Y:
					// Fill Y:
					child.setBounds(width - childHeight, 0, childHeight, height);
					break;
				default:
					throw new RuntimeWrapperException("Placement not implemented: " + verticalPlacement);
				}
				break;
			case CENTER:
				childHeight = child.getPreferredWidth();
				if (childHeight > width) {
					childHeight = child.measureWidth(height);
					if (childHeight > width) {
						childHeight = width;
					}
				}
				switch (verticalPlacement) {
				case TOP:
					int childBottom = child.measureHeight(childHeight);
					if (childBottom <= height) {
						// Centred horizontally with integer division, e.g. width 101 and child 40
						// give x 30.
						child.setBounds((width - childHeight) / 2, 0, childHeight, childBottom);
					} else {
						child.setBounds((width - childHeight) / 2, 0, childHeight, height);
					}
					break;
				case MIDDLE:
					childBottom = child.measureHeight(childHeight);
					if (childBottom <= height) {
						// We keep the calculated height.
					} else {
						childBottom = height;
					}
					child.setBounds((width - childHeight) / 2, (height - childBottom) / 2, childHeight, childBottom);
					break;
				case BOTTOM:
					childBottom = child.measureHeight(childHeight);
					if (childBottom <= height) {
						// We keep the calculated height.
					} else {
						childBottom = height;
					}
					child.setBounds((width - childHeight) / 2, height - childBottom, childHeight, childBottom);
					break;				case FILL_Y:
					child.setBounds((width - childHeight) / 2, 0, childHeight, height);
					break;
				default:
					throw new RuntimeWrapperException("Placement not implemented: " + verticalPlacement);
				}
				break;
			// FILL_X skips width selection and measures the child's height at the full container
			// width.
			case FILL_X:
				// Fills X:
				switch (verticalPlacement) {
				case TOP:
					int childBottom = child.measureHeight(width);
					if (childBottom <= height) {
						child.setBounds(0, 0, width, childBottom);
					} else {
						child.setBounds(0, 0, width, height);
					}
					break;
				case MIDDLE:
					childBottom = child.measureHeight(width);
					if (childBottom <= height) {
						// We keep the calculated height.
					} else {
						childBottom = height;
					}
					child.setBounds(0, (height - childBottom) / 2, width, childBottom);
					break;
				case BOTTOM:
					childBottom = child.measureHeight(width);
					if (childBottom <= height) {
						// We keep the calculated height.
					} else {
						childBottom = height;
					}
					child.setBounds(0, height - childBottom, width, childBottom);
					break;				case FILL_Y:
					child.setBounds(0, 0, width, height);
					break;
				default:
					throw new RuntimeWrapperException("Placement not implemented: " + verticalPlacement);
				}
				break;
			default:
				// A horizontal gravity not handled above throws, as the vertical switches do.
				throw new RuntimeWrapperException("Placement not implemented: " + horizontalPlacement);
			}
		}
	}

	public void setVerticalPlacement(VerticalGravity anAlignment) {
		verticalPlacement = anAlignment;
		// Unlike setPlacement, changing only the vertical gravity requests a new layout.
		invalidateLayout();
	}

	public BaseScroller getBaseHolder() {
		return (BaseScroller) super.getModel();
	}

	@Override
	public Widget getChild2() {
		return super.getChild2();
	}

	@Override
	public void setChild(Widget aChild) {
		// Keeps the current gravities when only the child changes.
		setPlacement(aChild, horizontalPlacement, verticalPlacement);
	}

	// The name many callers set the child by.
	public void setContent(Widget aChild) {
		setChild(aChild);
	}

	@Override
	public Layouter getModel() {
		return getBaseHolder();
	}

	@Override
	public void attach(ViewModel gui) {
		// Attaches with a new status bar model from the given ViewModel, the same kind the
		// convenience constructors use.
		attach(gui, gui.createStatusBar());
	}

}
