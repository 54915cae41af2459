/*
 * Stacks children in a single row when the orientation is HORIZONTAL, or in a column for any other
 * orientation. Each child is either fixed, taking its own measured size along the axis, or
 * expanded, sharing evenly the space the fixed ones leave. The expandFlags list runs parallel to
 * the children. Every insertion goes through insertWithFlag and every removal through
 * removeChildAt or removeAllChildren, which keep each flag at its child's index. headerCount
 * tracks a leading block of header children that addHeader grows and removals shrink. The measure
 * methods combine children along or across the axis and return the model's value when that is
 * larger.
 */
package app.layout.wrap;

import app.mesh.layout.Orientation;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseLayouter;
import java.util.ArrayList;
import java.util.List;

public class WeightedLinearLayout extends GuiGroup {
    /**
     * HORIZONTAL selects the row branch in every method; any other value, including null, takes
     * the column branch.
     */
    public Orientation orientation;
    /**
     * Holds one flag per child, true for expanded and false for fixed. It must stay as long as the
     * child list and in child order, since setSize and the measure methods read it by child index.
     */
    public List<Boolean> expandFlags;

    /** The visibility states a screen styles this layout for (CheckoutDialog gives all); kept as a hint, nothing draws it yet. */
    public Visibility[] styles;

    /**
     * Stores the array reference itself, so later writes to that array are seen through this
     * field.
     */
    public void setStyle(Visibility[] styles) {
        this.styles = styles;
    }

    public WeightedLinearLayout(Orientation orientation) {
        // Builds its model with createTooltipManager from the shared holder and uses the default
        // capacity hint of 32.
        this(ViewModel.Holder.getInstance().createTooltipManager(), orientation);
    }

    @Override
    public void attach(ViewModel holder) {
        attach(holder, holder.createTooltipManager());
    }

    @Override
    public final int getMeasuredHeight() {
        final int len = getChildCount();
        int acc = 0;
        if (orientation == Orientation.HORIZONTAL) {
            for (int i = 0; i < len; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                acc += child.getMeasuredHeight();
            }
        } else {
            for (int i = 0; i < len; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                int size = child.getMeasuredHeight();
                if (size > acc) {
                    acc = size;
                }
            }
        }
        final int layoutSize = getModel().getMeasuredWidth();
        if (layoutSize > acc) {
            return layoutSize;
        }
        return acc;
    }

    public void insertExpanded(int index, Widget child) {
        insertWithFlag(index, child, true);
    }


    @Override
    public void removeChildAt(int index) {
        // The flag is removed at the same index as the child, so the two leave together. An index
        // below headerCount shrinks the header block: with headerCount 2, removing index 1 leaves
        // 1, while removing index 3 leaves it at 2.
        expandFlags.remove(index);
        super.removeChildAt(index);
        if (index < headerCount) {
            headerCount--;
        }
    }


    @Override
    public void appendChild(Widget child) {
        addWithFlag(child, false);
    }

    @Override
    public void removeChild(Widget child) {
        // A negative index is ignored. Otherwise removal goes through removeChildAt, so the flag
        // and headerCount follow.
        int index = indexOfChild(child);
        if (index >= 0) {
            removeChildAt(index);
        }
    }

    public void addExpanded(Widget child) {
        addWithFlag(child, true);
    }

    // Other names callers add a child by: the plain ones as appendChild, the filling ones as
    // addExpanded.
    public void add(Widget child) {
        appendChild(child);
    }

    public void addChild(Widget child) {
        appendChild(child);
    }

    public void addFixed(Widget child) {
        appendChild(child);
    }

    public void addFill(Widget child) {
        addExpanded(child);
    }

    public void addFilling(Widget child) {
        addExpanded(child);
    }

    /**
     * Unlike appendChild, append adds the child as expanded.
     */
    public void append(Widget child) {
        addExpanded(child);
    }

    public void addExpanding(Widget child) {
        addExpanded(child);
    }

    public void addWeighted(Widget child) {
        addExpanded(child);
    }

    public void appendWeighted(Widget child) {
        addExpanded(child);
    }

    public void appendFillingChild(Widget child) {
        addExpanded(child);
    }

    public void removeAll() {
        removeAllChildren();
    }

    public void clear() {
        removeAllChildren();
    }

    @Override
    public void removeAllChildren() {
        // Flags are cleared and headerCount reset along with the children, so a later addHeader
        // starts again at index 0.
        expandFlags.clear();
        super.removeAllChildren();
        headerCount = 0;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public WeightedLinearLayout(Orientation orientation, int capacityHint) {
        this(ViewModel.Holder.getInstance().createTooltipManager(), orientation, capacityHint);
    }

    public void setOrientation(Orientation orientation) {
        // Only a real change of orientation requests layout.
        if (orientation != this.orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    @Override
    public BaseLayouter getModel() {
        return ((BaseLayouter) super.getModel());
    }


    public WeightedLinearLayout(BaseLayouter holder, Orientation orientation) {
        this(holder, orientation, 32);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // Works in two passes along the axis. The first adds up the fixed children's measured
        // sizes and counts the expanded ones. The second places each visible child at a running
        // offset, fixed ones at their measured size and expanded ones at the even share, all
        // filling the cross axis.
        int count = getChildCount();

        if (orientation == Orientation.HORIZONTAL) {
            int fixedWidth = 0;
            int flexCount = 0;
            for (int i = 0; i < count; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                // Flags are read by child index i, so a gone child's flag is skipped along with
                // the child.
                boolean shouldExpand = expandFlags.get(i);
                if (!shouldExpand) {
                    fixedWidth += child.measureWidth(height);
                } else {
                    flexCount++;
                }
            }
            // Expanded children share the space left over by the fixed ones.
            int flexWidth = flexCount > 0 ? (width - fixedWidth) / flexCount : 0;

            int xPos = 0;
            for (int i = 0; i < count; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                boolean shouldExpand = expandFlags.get(i);
                if (!shouldExpand) {
                    child.setBounds(xPos, 0, child.measureWidth(height), height);
                } else {
                    child.setBounds(xPos, 0, flexWidth, height);
                }

                // The offset advances by the child's getW(), read back after setBounds.
                xPos += child.getW();
            }
        } else {
            int fixedHeight = 0;
            int flexCount = 0;
            for (int i = 0; i < count; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                boolean shouldExpand = expandFlags.get(i);
                if (!shouldExpand) {
                    fixedHeight += child.measureHeight(width);
                } else {
                    flexCount++;
                }
            }
            // The column case mirrors the row: fixed children take measureHeight(width) and
            // expanded ones split the rest. Height 300, fixed 120 and two expanded children give
            // 90 each.
            int flexHeight = flexCount > 0 ? (height - fixedHeight) / flexCount : 0;

            int yPos = 0;
            for (int i = 0; i < count; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                boolean shouldExpand = expandFlags.get(i);
                if (!shouldExpand) {
                    child.setBounds(0, yPos, width, child.measureHeight(width));
                } else {
                    child.setBounds(0, yPos, width, flexHeight);
                }

                // The offset advances by getHeight(), read back after setBounds.
                yPos += child.getHeight();
            }
        }
    }

    public WeightedLinearLayout(BaseLayouter holder, Orientation orientation, int capacityHint) {
        // expandFlags is created after the super constructor returns, with the same capacity hint
        // passed to GuiGroup.
        super(holder, capacityHint);
        this.orientation = orientation;
        expandFlags = new ArrayList<>(capacityHint);
    }

    @Override
    public final void onChildChanged(Widget source) {
        requestLayout();
    }

    public void addWithFlag(Widget child, boolean expand) {
        // Appends by inserting at the current child count, so the flag also lands at the end.
        insertWithFlag(getChildCount(), child, expand);
    }

    @Override
    public void insertChild(int index, Widget child) {
        // Plain insertion counts as fixed, matching appendChild; insertExpanded is the expanded
        // form.
        insertWithFlag(index, child, false);
    }

    /**
     * How many header children lead the layout; addHeader puts each new header after the earlier
     * ones and before every other child.
     */
    public int headerCount;

    public void addHeader(Widget child) {
        // Headers go in as fixed children through insertChild. headerCount is raised when the
        // argument is evaluated, before the insertion itself runs.
        insertChild(headerCount++, child);
    }

    public void insertWithFlag(int index, Widget child, boolean expand) {
        // The flag is inserted first, so an out-of-range index makes ArrayList.add throw
        // IndexOutOfBoundsException before the child list changes.
        this.expandFlags.add(index, expand);
        super.insertChild(index, child);
    }


    @Override
    public final int measureWidth(final int h) {
        // A row's width is the sum of the visible children's measureWidth(h). A column's width is
        // its widest child: fixed ones are measured with their own getContext as input, and
        // expanded ones with an even share of h after subtracting the fixed children's getContext
        // values. For example, h 90 with fixed children totalling 30 gives two expanded children
        // 30 each. The model's measureWidth(h) wins when larger.
        final int len = getChildCount();
        int acc = 0;
        if (orientation == Orientation.HORIZONTAL) {
            for (int i = 0; i < len; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                acc += child.measureWidth(h);
            }
        } else {
            int fixedWidth = 0;
            int flexCount = 0;
            for (int i = 0; i < len; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                boolean shouldExpand = expandFlags.get(i);
                if (!shouldExpand) {
                    fixedWidth += child.getContext();
                } else {
                    flexCount++;
                }
            }
            int flexWidth = flexCount > 0 ? (h - fixedWidth) / flexCount : 0;

            for (int i = 0; i < len; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                boolean shouldExpand = expandFlags.get(i);
                int childWidth;
                if (!shouldExpand) {
                    childWidth = child.measureWidth(child.getContext());
                } else {
                    childWidth = child.measureWidth(flexWidth);
                }
                acc = Math.max(acc, childWidth);
            }
        }
        final int layoutWidth = getModel().measureWidth(h);
        if (layoutWidth > acc) {
            return layoutWidth;
        }
        return acc;
    }

    @Override
    public final int measureHeight(final int w) {
        // A column adds up each visible child's measureHeight(w). A row takes its tallest child:
        // fixed ones are measured with their own getMeasuredHeight as input, and expanded ones
        // with an even share of w left after the fixed children's getMeasuredHeight values. For
        // example, w 200 with fixed 80 gives three expanded children 40 each. The model's
        // measureHeight(w) wins when larger.
        final int len = getChildCount();
        int acc = 0;
        if (orientation == Orientation.HORIZONTAL) {
            int fixedWidth = 0;
            int flexCount = 0;
            for (int i = 0; i < len; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                boolean shouldExpand = expandFlags.get(i);
                if (!shouldExpand) {
                    fixedWidth += child.getMeasuredHeight();
                } else {
                    flexCount++;
                }
            }
            int flexWidth = flexCount > 0 ? (w - fixedWidth) / flexCount : 0;

            for (int i = 0; i < len; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                boolean shouldExpand = expandFlags.get(i);
                int childHeight;
                if (!shouldExpand) {
                    childHeight = child.measureHeight(child.getMeasuredHeight());
                } else {
                    childHeight = child.measureHeight(flexWidth);
                }
                acc = Math.max(acc, childHeight);
            }
        } else {
            for (int i = 0; i < len; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                acc += child.measureHeight(w);
            }
        }

        final int layoutHeight = getModel().measureHeight(w);
        if (layoutHeight > acc) {
            return layoutHeight;
        }

        return acc;
    }

    @Override
    public final int getContext() {
        // Across a row this is the largest visible child's getContext, and down a column the sum
        // of them. The model's getMeasuredHeight replaces it when larger.
        final int len = getChildCount();
        int acc = 0;
        if (orientation == Orientation.HORIZONTAL) {
            for (int i = 0; i < len; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                int size = child.getContext();
                if (size > acc) {
                    acc = size;
                }
            }
        } else {
            for (int i = 0; i < len; i++) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                acc += child.getContext();
            }
        }
        final int layoutSize = getModel().getMeasuredHeight();
        if (layoutSize > acc) {
            return layoutSize;
        }
        return acc;
    }

}
