/*
 * Arranges children left to right in rows that wrap when the next child would pass the given
 * width, and reports sizes that are the larger of the children's totals and the floor its
 * BaseBinder model gives. setSize does the placing: it scans for the children that fit one row,
 * then sets their bounds at a running x and at the row's y. measureHeight repeats the same wrap
 * rule without placing anything, so its total follows the rows setSize builds for that width.
 * Every pass skips children marked INVISIBLE_GONE, and any child change requests a new layout.
 */
package app.layout.wrap;

import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseBinder;

public class FlowLayout extends GuiGroup {
    public FlowLayout() {
        // Builds its model with createTooltipLayer from the shared ViewModel holder and goes
        // through the BaseBinder constructor, which adds the default capacity hint of 32.
        this(ViewModel.Holder.getInstance().createTooltipLayer());
    }

    @Override
    public void attach(ViewModel holder) {
        // Attaches using a new model that the given holder creates.
        attach(holder, holder.createTooltipLayer());
    }

    @Override
    public final void onChildChanged(Widget source) {
        requestLayout();
    }

    @Override
    public final int getMeasuredHeight() {
        // Adds up every visible child's getMeasuredHeight as if all stood in one row. The model's
        // getMeasuredHeight is returned instead when it is larger, and with no visible children
        // the model's value alone decides.
        final int len = getChildCount();
        int acc = 0;
        for (int i = 0; i < len; i++) {
            Widget child = getChildAt(i);
            if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                continue;
            }
            acc += child.getMeasuredHeight();
        }
        final int l = getModel().getMeasuredHeight();
        if (l > acc) {
            return l;
        }
        return acc;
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
    public void setSize(int width, int height) {
        super.setSize(width, height);
        int count = getChildCount();
        // y is the top of the current row and i the first child not yet placed; eX ends one past
        // the last child that belongs to the row.
        int y = 0, rowW, i = 0, columnH, eX;
        boolean optional;
        Widget child;
        while (i < count) {
            rowW = 0;
            // optional stays true until the row holds a visible child, so the first one is kept
            // even when it alone is wider than width.
            optional = true;
            columnH = 0;
            eX = i;
            // Collect the children of this row; the first visible one always fits.
            for (int j = i; j < count; j++) {
                child = getChildAt(j);
                // Gone children still fall inside the row's index range but add no width or
                // height.
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    eX++;
                    continue;
                }
                // In this layout a child's getMeasuredHeight counts as its width along the row,
                // and its getContext as its height.
                int cW = child.getMeasuredHeight();
                int cH = child.getContext();

                rowW += cW;
                // A later child that overflows ends the row before eX counts it, so it opens the
                // next row. With width 100 and widths 60, 30, 50, the first row takes 60 and 30
                // (total 90) and 50 starts row two.
                if (!optional) {
                    if (rowW > width) {
                        break;
                    }
                }
                if (cH > columnH) {
                    columnH = cH;
                }
                eX++;
                // This is true here only for the first visible child, which already overflowed
                // alone; breaking gives it a row of its own.
                if (rowW > width) {
                    break;
                }
                optional = false;
            }
            // Every child in the row gets the row height columnH, so each is bounded to the
            // tallest child's height.
            int x = 0;
            for (int j = i; j < eX; j++) {
                child = getChildAt(j);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                int cW = child.getMeasuredHeight();
                child.setBounds(x, y, cW, columnH);
                x += cW;
            }
            // Each pass takes at least one index, visible or gone, so the outer loop always ends.
            i = eX;
            y += columnH;
        }
    }

    @Override
    public void removeAllChildren() {
        super.removeAllChildren();
    }

    public FlowLayout(int capacityHint) {
        this(ViewModel.Holder.getInstance().createTooltipLayer(), capacityHint);
    }

    @Override
    public void insertChild(int index, Widget child) {
        super.insertChild(index, child);
    }

    @Override
    public BaseBinder getModel() {
        return ((BaseBinder) super.getModel());
    }

    public FlowLayout(BaseBinder holder) {
        this(holder, 32);
    }

    @Override
    public final int measureWidth(final int h) {
        // Measures as a single row: the sum of the visible children's getMeasuredHeight values, or
        // the model's measureWidth(h) when that is larger. Only the model uses h.
        final int len = this.getChildCount();
        int acc = 0;
        for (int i = 0; i < len; i++) {
            Widget child = getChildAt(i);
            if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                continue;
            }
            acc += child.getMeasuredHeight();
        }

        final int layoutWidth = this.getModel().measureWidth(h);

        if (layoutWidth > acc) {
            return layoutWidth;
        }

        return acc;
    }

    public FlowLayout(BaseBinder holder, int capacityHint) {
        super(holder, capacityHint);
    }

    @Override
    public final int measureHeight(final int w) {
        final int len = getChildCount();
        // Follows setSize's wrap rule: a child that overflows a row that already holds one starts
        // a new row, whose height begins at that child's height, and the last row is added after
        // the loop. With w 100 and children of (60 wide, 20 tall), (30, 25) and (50, 10), the rows
        // are 25 and 10 high, for a total of 35.
        int acc = 0, rowHeight = 0, rowW = 0;
        boolean firstInRow = true;
        for (int i = 0; i < len; i++) {
            Widget child = getChildAt(i);
            if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                continue;
            }
            int cW = child.getMeasuredHeight();
            int cH = child.getContext();

            rowW += cW;
            if (!firstInRow && rowW > w) {
                acc += rowHeight;
                rowHeight = cH;
                rowW = cW;
            } else {
                if (cH > rowHeight) {
                    rowHeight = cH;
                }
                firstInRow = false;
            }
        }
        acc += rowHeight;

        final int layoutHeight = this.getModel().measureHeight(w);
        if (layoutHeight > acc) {
            return layoutHeight;
        }

        return acc;
    }

    @Override
    public final int getContext() {
        // Returns the largest visible child's getContext, or the model's getMeasuredWidth when
        // that is larger.
        final int len = getChildCount();
        int acc = 0;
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
        final int layoutSize = getModel().getMeasuredWidth();
        if (layoutSize > acc) {
            return layoutSize;
        }
        return acc;
    }

}
