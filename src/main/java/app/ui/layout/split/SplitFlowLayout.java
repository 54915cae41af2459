/*
 * Stacks children in one column, or in two side-by-side columns when a condition holds and both
 * start and end children exist. Three flag lists, kept index-aligned with the children by every
 * add and remove, mark each child as belonging to the start or end column, as sharing leftover
 * space in two-column mode, or as sharing it in one-column mode. measureWidth, measureHeight,
 * setSize, getMeasuredHeight and getContext each walk the visible children in order and branch on
 * isSplitActive. The condition is tested at construction and again on each tick, and a changed
 * result requests a new layout.
 */
package app.ui.layout.split;

import app.feature.capture.Clock;
import app.glyph.error.RuntimeWrapperException;
import app.layout.wrap.GuiGroup;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import app.view.core.state.Cell;
import java.util.ArrayList;
import java.util.List;

public class SplitFlowLayout extends GuiGroup {

    /**
     * Decides from the current layout whether two columns are allowed; tested at construction and
     * on every tick.
     */
    public interface LayoutCondition {
        boolean test(SplitFlowLayout layout);
    }

    public static final SplitFlowLayout.LayoutCondition PROCESSOR_ALL = new NeverFilter();
    public static final SplitFlowLayout.LayoutCondition PROCESSOR_DEFAULT = new AlwaysFilter();
    public static final SplitFlowLayout.LayoutCondition PROCESSOR_NONE = new ViewportWidthFilter();
    public static final SplitFlowLayout.LayoutCondition PROCESSOR_ANY = new ViewportWidthCheckFilter();
    /**
     * Must not be null: setProcessor rejects null with RuntimeWrapperException.
     */
    public SplitFlowLayout.LayoutCondition processor;

    /**
     * Allows two columns once the layout's width reaches minWidth; with minWidth 600, a width of
     * 599 tests false and 600 tests true, and because tick retests, crossing that width switches
     * mode on the next tick.
     */
    public static final class MinWidthCondition implements SplitFlowLayout.LayoutCondition {
        public int minWidth;
        public MinWidthCondition(int minWidth) {
            this.minWidth = minWidth;
        }
        @Override
        public boolean test(SplitFlowLayout layout) {
            return layout.getW() >= minWidth;
        }
    }

    /**
     * Last result of the condition; isSplitActive also needs both start and end children, so true
     * here alone does not give two columns.
     */
    public boolean splitEnabled;

    /**
     * Each list holds one entry per child at that child's index: endFlags puts it in the end
     * column, fillFlags lets it share leftover space when split, and stretchFlags lets it share
     * leftover space when not split.
     */
    public List<Boolean> endFlags;
    public List<Boolean> fillFlags;
    public List<Boolean> stretchFlags;

    public SplitFlowLayout(int capacity) {
        this(ViewModel.Holder.getInstance().createScrollList(), capacity);
    }

    public SplitFlowLayout(Cell layout, int capacity) {
        this(layout, capacity, PROCESSOR_DEFAULT);
    }

    public SplitFlowLayout(int capacity, SplitFlowLayout.LayoutCondition processor) {
        this(ViewModel.Holder.getInstance().createScrollList(), capacity, processor);
    }

    public SplitFlowLayout(Cell layout, int capacity, SplitFlowLayout.LayoutCondition processor) {
        super(layout, capacity);
        endFlags = new ArrayList<>(capacity);
        fillFlags = new ArrayList<>(capacity);
        stretchFlags = new ArrayList<>(capacity);
        // The condition is tested here before setProcessor stores it, and before any child has
        // been added.
        splitEnabled = processor.test(this);
        setProcessor(processor);
    }

    public void setProcessor(SplitFlowLayout.LayoutCondition processor) {
        if (processor == null) {
            throw new RuntimeWrapperException("Processor cannot be 'null'.");
        }
        this.processor = processor;
    }

    @Override
    public Cell getModel() {
        return (Cell) super.getModel();
    }

    @Override
    public void attach(ViewModel model) {
        attach(model, model.createScrollList());
    }

    /**
     * True if any child, visible or not, is flagged for the start column; an empty layout gives
     * false.
     */
    public final boolean hasStartChildren() {
        for (int i = 0; i < endFlags.size(); i++) {
            boolean end = endFlags.get(i);

            if (! end) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan for the end column; INVISIBLE_GONE children still count, since only flags are
     * read.
     */
    public final boolean hasEndChildren() {
        for (int i = 0; i < endFlags.size(); i++) {
            boolean end = endFlags.get(i);

            if (end) {
                return true;
            }
        }
        return false;
    }

    // Two columns are used only when the condition holds and both start and end children exist.
    public boolean isSplitActive() {
        return splitEnabled && hasStartChildren() && hasEndChildren();
    }

    @Override
    public void appendChild(Widget child) {
        addStartChild(child, false);
    }

    /**
     * One stretch value sets both fillFlags and stretchFlags, so the child shares leftover space
     * in either mode.
     */
    public void addStartChild(Widget child, boolean stretch) {
        addStartChildFlags(child, stretch, stretch);
    }

    public void addEndChild(Widget child, boolean stretch) {
        addEndChildFlags(child, stretch, stretch);
    }

    public void addEndChildPlain(Widget child) {
        addEndChild(child, false);
    }

    // SettlementScreen's filler between the sections and the closing spacer; it goes with the end
    // column, where the spacer after it goes.
    public void addBoth(Widget child, boolean fill, boolean stretch) {
        addEndChildFlags(child, fill, stretch);
    }

    public void addStartChildFlags(Widget child, boolean fill, boolean stretch) {
        addChildWithFlags(child, false, fill, stretch);
    }

    public void addEndChildFlags(Widget child, boolean fill, boolean stretch) {
        addChildWithFlags(child, true, fill, stretch);
    }

    /**
     * enabled selects the end column. Flags are appended before the group takes the child, so the
     * lists already hold an entry at the new child's index when the child count grows.
     */
    public final void addChildWithFlags(Widget child, boolean enabled, boolean fill, boolean stretch) {
        endFlags.add(enabled);
        fillFlags.add(fill);
        stretchFlags.add(stretch);
        super.appendChild(child);
    }

    /**
     * An index out of range makes the first ArrayList.remove throw before any list or the group
     * has changed.
     */
    @Override
    public void removeChildAt(int index) {
        endFlags.remove(index);
        fillFlags.remove(index);
        stretchFlags.remove(index);
        super.removeChildAt(index);
    }

    @Override
    public void removeAllChildren() {
        endFlags.clear();
        fillFlags.clear();
        stretchFlags.clear();
        super.removeAllChildren();
    }

    /**
     * Returns the widest child's requirement, not a sum. A first pass counts, per column, the
     * children that share leftover width (fill when split, stretch when not) and sums the measured
     * widths of the rest; a second pass measures each sharing child at its share and every other
     * child at its own measured width.
     */
    @Override
    public final int measureWidth(int width) {
        int childCount = getChildCount();

        boolean split = isSplitActive();

        int fixedWidth1 = 0;
        int fixedWidth2 = 0;

        int splitWidth1 = 0;
        int splitWidth2 = 0;

        for (int i = 0; i < childCount; ++i) {
            final Widget child = getChildAt(i);

            if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                continue;
            }

            if (split) {
                if (fillFlags.get(i)) {
                    if (endFlags.get(i)) {
                        splitWidth2++;
                    } else {
                        splitWidth1++;
                    }
                } else {
                    if (endFlags.get(i)) {
                        fixedWidth2 += child.getMeasuredWidth();
                    } else {
                        fixedWidth1 += child.getMeasuredWidth();
                    }
                }
            } else {
                if (stretchFlags.get(i)) {
                    if (endFlags.get(i)) {
                        splitWidth2++;
                    } else {
                        splitWidth1++;
                    }
                } else {
                    if (endFlags.get(i)) {
                        fixedWidth2 += child.getMeasuredWidth();
                    } else {
                        fixedWidth1 += child.getMeasuredWidth();
                    }
                }
            }
        }

        int maxFixedWidth;
        if (split) {
            // Each column's share comes from the whole width: width 300, start fixed widths 60 and
            // 40, and two start fill children give (300 - 100) / 2 = 100 each. With no sharing
            // child the share is 0 and unused; if fixed widths exceed width, the share is
            // negative.
            final int width1 = splitWidth1 > 0 ? (width - fixedWidth1) / splitWidth1 : 0;
            final int width2 = splitWidth2 > 0 ? (width - fixedWidth2) / splitWidth2 : 0;

            maxFixedWidth = 0;
            for (int i = 0; i < childCount; ++i) {
                Widget child = getChildAt(i);

                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                int result;
                if (fillFlags.get(i)) {
                    if (endFlags.get(i)) {
                        result = child.measureWidth(width2);
                    } else {
                        result = child.measureWidth(width1);
                    }
                } else {
                    result = child.measureWidth(child.getMeasuredWidth());
                }
                if (result > maxFixedWidth) {
                    maxFixedWidth = result;
                }
            }
        } else {
            // One pool serves both columns: width 300, fixed 100 and three stretch children give
            // 66 each, with integer division dropping the remainder.
            final int width1 = (splitWidth1 + splitWidth2) > 0 ? (width - (fixedWidth1 + fixedWidth2)) / (splitWidth1 + splitWidth2) : 0;

            maxFixedWidth = 0;
            for (int i = 0; i < childCount; ++i) {
                Widget child = getChildAt(i);

                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                int result;
                if (stretchFlags.get(i)) {
                    result = child.measureWidth(width1);
                } else {
                    result = child.measureWidth(child.getMeasuredWidth());
                }
                if (result > maxFixedWidth) {
                    maxFixedWidth = result;
                }
            }
        }

        // The model's own measure wins when larger, so the result never drops below it.
        final int widthP = getModel().measureWidth(width);
        if (widthP > maxFixedWidth) {
            maxFixedWidth = widthP;
        }

        return maxFixedWidth;
    }

    /**
     * Split mode measures every child at the column width and returns the taller column;
     * one-column mode returns the sum of all heights at the full width. Either way the model's
     * measureHeight is a lower bound.
     */
    @Override
    public final int measureHeight(int width) {
        int childCount = getChildCount();

        boolean split = isSplitActive();

        int fixedSize1 = 0;
        int fixedSize2 = 0;

        if (split) {
            // Column width is half of what remains after the model index: width 208 and index 8
            // give 100.
            final int width1 = (width - getModel().getIndex()) / 2;

            for (int i = 0; i < childCount; ++i) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                if (endFlags.get(i)) {
                    fixedSize2 += child.measureHeight(width1);
                } else {
                    fixedSize1 += child.measureHeight(width1);
                }
            }
        } else {
            for (int i = 0; i < childCount; ++i) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                fixedSize1 += child.measureHeight(width);
            }
        }

        int maxFixedSize;
        if (split) {
            maxFixedSize = fixedSize1;
            if (maxFixedSize <= fixedSize2) {
                maxFixedSize = fixedSize2;
            }
        } else {
            maxFixedSize = fixedSize1;
        }

        final int heightP = getModel().measureHeight(width);
        if (heightP > maxFixedSize) {
            maxFixedSize = heightP;
        }

        return maxFixedSize;
    }

    /**
     * Lays out after measuring again. The first pass sums fixed heights and counts sharing
     * children; the second assigns bounds top to bottom, each child's y being the sum of the
     * heights already placed in its column.
     */
    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);

        boolean split = isSplitActive();

        int childCount = getChildCount();

        int fixedHeight1 = 0;
        int fixedHeight2 = 0;

        int splitHeight1 = 0;
        int splitHeight2 = 0;

        for (int i = 0; i < childCount; ++i) {
            final Widget child = getChildAt(i);

            if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                continue;
            }

            if (split) {
                if (fillFlags.get(i)) {
                    if (endFlags.get(i)) {
                        splitHeight2++;
                    } else {
                        splitHeight1++;
                    }
                } else {
                    if (endFlags.get(i)) {
                        // Fixed heights are measured at the column width used for layout below.
                        fixedHeight2 += child.measureHeight((w - getModel().getIndex()) / 2);
                    } else {
                        fixedHeight1 += child.measureHeight((w - getModel().getIndex()) / 2);
                    }
                }
            } else {
                if (stretchFlags.get(i)) {
                    if (endFlags.get(i)) {
                        splitHeight2++;
                    } else {
                        splitHeight1++;
                    }
                } else {
                    if (endFlags.get(i)) {
                        fixedHeight2 += child.measureHeight(w);
                    } else {
                        fixedHeight1 += child.measureHeight(w);
                    }
                }
            }
        }

        if (split) {
            // Leftover height per column is split evenly among that column's fill children: h 400,
            // fixed 150 and two fill children give 125 each.
            final int height1 = splitHeight1 > 0 ? (h - fixedHeight1) / splitHeight1 : 0;
            final int height2 = splitHeight2 > 0 ? (h - fixedHeight2) / splitHeight2 : 0;

            final int width = (w - getModel().getIndex()) / 2;

            // The end column starts past the start column plus the gap given by the model index: w
            // 208 and index 8 give width 100 and x 108.
            final int centerX2 = getModel().getIndex() + width;

            int moveY1 = 0;
            int moveY2 = 0;
            for (int i = 0; i < childCount; ++i) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                if (endFlags.get(i)) {
                    if (fillFlags.get(i)) {
                        child.setBounds(centerX2, moveY2, width, height2);
                    } else {
                        child.setBounds(centerX2, moveY2, width, child.measureHeight(width));
                    }
                    // Advances by the height just set, read back through getHeight.
                    moveY2 += child.getHeight();
                } else {
                    if (fillFlags.get(i)) {
                        child.setBounds(0, moveY1, width, height1);
                    } else {
                        child.setBounds(0, moveY1, width, child.measureHeight(width));
                    }
                    moveY1 += child.getHeight();
                }
            }
        } else {
            // Stretch children of both columns share one pool, and all children stack in child
            // order at full width whatever their endFlags say.
            final int height1 = (splitHeight1 + splitHeight2) > 0 ? (h - (fixedHeight1 + fixedHeight2)) / (splitHeight1 + splitHeight2) : 0;

            int moveY1 = 0;
            for (int i = 0; i < childCount; ++i) {
                Widget child = getChildAt(i);
                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                if (stretchFlags.get(i)) {
                    child.setBounds(0, moveY1, w, height1);
                } else {
                    child.setBounds(0, moveY1, w, child.measureHeight(w));
                }
                moveY1 += child.getHeight();
            }
        }
    }

    /**
     * Takes the widest visible child; in split mode this is doubled and the model index is added,
     * for example widest 40 and index 8 gives 88.
     */
    @Override
    public final int getMeasuredHeight() {
        int maxFixedSize = 0;

        int childCount = getChildCount();

        boolean split = isSplitActive();

        for (int i = 0; i < childCount; ++i) {
            Widget child = getChildAt(i);

            if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                continue;
            }

            final int am = child.getMeasuredHeight();
            if (am > maxFixedSize) {
                maxFixedSize = am;
            }
        }
        if (split) {
            maxFixedSize += getModel().getIndex() + maxFixedSize;
        }

        final int height = getModel().getMeasuredHeight();
        if (height > maxFixedSize) {
            maxFixedSize = height;
        }

        return maxFixedSize;
    }

    /**
     * Adds up the children's getContext per column when split, or all together otherwise, and
     * returns the larger total, at least the model's measured width; start values 30 and 50
     * against an end value of 70 give 80.
     */
    @Override
    public final int getContext() {
        int fixedWidth1 = 0;
        int fixedWidth2 = 0;

        int childCount = getChildCount();

        boolean split = isSplitActive();

        if (split) {
            for (int i = 0; i < childCount; ++i) {
                Widget child = getChildAt(i);

                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }

                if (endFlags.get(i)) {
                    fixedWidth2 += child.getContext();
                } else {
                    fixedWidth1 += child.getContext();
                }
            }
        } else {
            for (int i = 0; i < childCount; ++i) {
                Widget child = getChildAt(i);

                if (child.getVisibility() == Visibility.INVISIBLE_GONE) {
                    continue;
                }
                fixedWidth1 += child.getContext();
            }
        }

        int maxFixedSize;
        if (split) {
            maxFixedSize = fixedWidth1;
            if (maxFixedSize <= fixedWidth2) {
                maxFixedSize = fixedWidth2;
            }
        } else {
            maxFixedSize = fixedWidth1;
        }

        final int width = getModel().getMeasuredWidth();
        if (width > maxFixedSize) {
            maxFixedSize = width;
        }

        return maxFixedSize;
    }

    /**
     * Any child change requests layout of the whole group, since one child's height moves every
     * child after it in its column and changes the fill and stretch shares.
     */
    @Override
    public final void onChildLayoutChanged(Widget child) {
        requestLayout();
    }

    /**
     * Re-tests the condition on each tick and requests layout only when the answer changes; the
     * base tick runs in every case, after the check.
     */
    @Override
    public void tick(Clock clock) {
        boolean x = processor.test(this);
        if (x != splitEnabled) {
            splitEnabled = x;
            requestLayout();
        }
        super.tick(clock);
    }

}
