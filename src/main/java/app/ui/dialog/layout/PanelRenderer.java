/*
 * Specialises the container renderer for button controls by adding an audio context, placements, a
 * text layout, a color value and two painter arrays, all copied from a PanelArgs bundle. It hands
 * out two helpers built on demand: a layouter that centers the panel's first child and paints the
 * outer painter over it, and a text-button style index assembled from the item painters. Both are
 * inner classes, so they read this renderer's fields when they are created or called. setPanel
 * sets both the base root and the typed panel, whereas setNode alone leaves panel null.
 */
package app.ui.dialog.layout;

import animation.Animation;
import app.advice.label.TextButton;
import app.audio2.Audio2;
import app.feature.capture.Recordable;
import app.mesh.Mesh;
import app.ui.container.Widget;
import app.ui.control.BaseControl;
import app.ui.control.ButtonControl;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Placement;
import app.ui.layout.value.Point;
import app.view.core.event.Holder;
import app.view.core.event.Sorter;
import font.bitmap.TextLayout;

public abstract class PanelRenderer<T extends ButtonControl> extends ContainerRenderer<T> implements Sorter<T> {
    public final Audio2 context;
    public final Placement gap;
    /**
     * Five slot painters filled by the constructor in the order top, middle, bottom, fill, then
     * the plain slot painter.
     */
    public final Mesh[] slotPainters;
    /**
     * Four item painters in the same order as itemPainter0 to itemPainter3 of the args.
     */
    public final Mesh[] itemPainters;
    public final Placement widthAxis;
    public final Placement heightAxis;
    public final TextLayout scale;
    public final int textColor;
    public final Placement spacing;
    /**
     * Same object as the base root after setPanel, kept with its ButtonControl type.
     */
    public ButtonControl panel;

    public PanelRenderer(PanelArgs args) {
        // The base constructor runs first and fills the shared painters and layout values; both
        // arrays are allocated before any slot is written.
        super(args);
        slotPainters = new Mesh[5];
        itemPainters = new Mesh[4];
        this.context = PanelArgs.getContext(args);
        // The args' bounds value becomes the gap field, while the args' gap int becomes textColor
        // below.
        this.gap = PanelArgs.getBounds(args);
        this.itemPainters[0] = PanelArgs.getItemPainter0(args);
        this.itemPainters[1] = PanelArgs.getItemPainter1(args);
        this.itemPainters[2] = PanelArgs.getItemPainter2(args);
        this.itemPainters[3] = PanelArgs.getItemPainter3(args);
        this.widthAxis = PanelArgs.getWidthAxis(args);
        this.heightAxis = PanelArgs.getHeightAxis(args);
        this.scale = PanelArgs.getScale(args);
        this.textColor = PanelArgs.getGap(args);
        // spacing comes from the args' slotExtent value.
        this.spacing = PanelArgs.getSlotExtent(args);
        this.slotPainters[0] = PanelArgs.getTopSlot(args);
        this.slotPainters[1] = PanelArgs.getMiddleSlot(args);
        this.slotPainters[2] = PanelArgs.getBottomSlot(args);
        this.slotPainters[3] = PanelArgs.getFillSlot(args);
        this.slotPainters[4] = PanelArgs.getSlotPainter(args);
    }

    public void setPanel(ButtonControl root) {
        // Sets the base root first so attach and searchRoot see the same control that is stored
        // here as panel.
        super.setNode(root);
        this.panel = root;
    }

    @Override
    public final Holder.ControlLayouter getControlLayouter() {
        // A new layouter per call, each with its own state; none is shared between calls.
        return new CenteredItemRenderer();
    }

    @Override
    public final Sorter.Index getSorterIndex() {
        // Builds a new style index per call, reading itemPainters and context as they are at that
        // moment.
        return new PanelLayoutArgs();
    }

    /**
     * Bundle of final fields for everything PanelRenderer needs; the static getters are what the
     * constructor reads, one per field.
     */
    public static abstract class PanelArgs extends Args {
        public final Audio2 context;
        public final Placement bounds;
        public final Mesh itemPainter0;
        public final Mesh itemPainter1;
        public final Mesh itemPainter2;
        public final Mesh itemPainter3;
        public final Placement widthAxis;
        public final Placement heightAxis;
        public final TextLayout scale;
        public final int gap;
        public final Placement slotExtent;
        public final Mesh topSlot;
        public final Mesh middleSlot;
        public final Mesh bottomSlot;
        public final Mesh fillSlot;
        public final Mesh slotPainter;

        public PanelArgs(Animation.Factory layoutFactory, Mesh painter, Insets measurer, Offset aligner, MaxSize dimensions, Mesh drawer, Audio2 context, Placement bounds, Mesh itemPainter0, Mesh itemPainter1, Mesh itemPainter2, Mesh itemPainter3, Placement widthAxis, Placement heightAxis, TextLayout scale, int gap, Placement slotExtent, Mesh topSlot, Mesh middleSlot, Mesh bottomSlot, Mesh fillSlot, Mesh slotPainter) {
            super(layoutFactory, painter, measurer, aligner, dimensions, drawer);
            this.context = context;
            this.bounds = bounds;
            this.itemPainter0 = itemPainter0;
            this.itemPainter1 = itemPainter1;
            this.itemPainter2 = itemPainter2;
            this.itemPainter3 = itemPainter3;
            this.widthAxis = widthAxis;
            this.heightAxis = heightAxis;
            this.scale = scale;
            this.gap = gap;
            this.slotExtent = slotExtent;
            this.topSlot = topSlot;
            this.middleSlot = middleSlot;
            this.bottomSlot = bottomSlot;
            this.fillSlot = fillSlot;
            this.slotPainter = slotPainter;
        }

        public static Audio2 getContext(PanelArgs args) {
            return args.context;
        }

        public static Placement getBounds(PanelArgs args) {
            return args.bounds;
        }

        public static Placement getSlotExtent(PanelArgs args) {
            return args.slotExtent;
        }

        public static Mesh getTopSlot(PanelArgs args) {
            return args.topSlot;
        }

        public static Mesh getMiddleSlot(PanelArgs args) {
            return args.middleSlot;
        }

        public static Mesh getBottomSlot(PanelArgs args) {
            return args.bottomSlot;
        }

        public static Mesh getFillSlot(PanelArgs args) {
            return args.fillSlot;
        }

        public static Mesh getSlotPainter(PanelArgs args) {
            return args.slotPainter;
        }

        public static Mesh getItemPainter0(PanelArgs args) {
            return args.itemPainter0;
        }

        public static Mesh getItemPainter1(PanelArgs args) {
            return args.itemPainter1;
        }

        public static Mesh getItemPainter2(PanelArgs args) {
            return args.itemPainter2;
        }

        public static Mesh getItemPainter3(PanelArgs args) {
            return args.itemPainter3;
        }

        public static Placement getWidthAxis(PanelArgs args) {
            return args.widthAxis;
        }

        public static Placement getHeightAxis(PanelArgs args) {
            return args.heightAxis;
        }

        public static TextLayout getScale(PanelArgs args) {
            return args.scale;
        }

        public static int getGap(PanelArgs args) {
            return args.gap;
        }
    }

    public class CenteredItemRenderer implements Holder.ControlLayouter {
        public BaseControl.ControlState state;

        /**
         * Ignores the recording; all painting for this layouter happens in attach.
         */
        @Override
        public void onRecordableAttached(Recordable vx) {
        }

        @Override
        public void update(BaseControl.ControlState state) {
            // Keeps the state that relayout and attach read; both fail if this was never
            // called.
            this.state = state;
        }

        /**
         * All four measurements return 0 whatever the argument, so this layouter reports no size
         * of its own.
         */
        @Override
        public final int getMeasuredWidth() {
            return 0;
        }

        @Override
        public final int measureWidth(int cmd) {
            return 0;
        }

        @Override
        public final int getMeasuredHeight() {
            return 0;
        }

        @Override
        public final int measureHeight(int cmd) {
            return 0;
        }

        // Centers the first child inside the state's area at its preferred size.
        @Override
        public void relayout() {
            // Needs at least one child; only index 0 is laid out, and any later children keep
            // their bounds.
            Widget item = state.getChildAt(0);
            int w = item.getPreferredWidth();
            // The value from getContext is taken as the child's height.
            int h = item.getContext();
            // Integer division truncates: an area 101 wide with a child 40 wide gives x = 61 / 2 =
            // 30. A child larger than the area gets a negative offset, so it starts before the
            // area's edge.
            item.setBounds((state.getW() - w) / 2, (state.getHeight() - h) / 2, w, h);
        }

        @Override
        public void attach(Recordable cmd) {
            Widget item = state.getChildAt(0);
            // Paints the outer painter over the child's current bounds, so relayout must have
            // run first for the position to be right.
            painter.drawRegionWithFlags(cmd, item.getX(), item.getY(), item.getW(), item.getHeight(), cmd.getTime());
        }
    }

    public class PanelLayoutArgs extends TextButton<ButtonControl.ButtonStateHelper> implements Sorter.Index {
        public PanelLayoutArgs() {
            // Passes zero insets, offset and margin, the audio context and three nulls, then seven
            // triples of 0, a zero Point and an item painter; the painters go 0, 0, 1, 1, 2, 2, 3,
            // so each of the first three is used twice.
            super(new TextButton.StyleConfig(Insets.zero(), Offset.zero(), Margin.zero(), context, null, null, null, 0, Point.zero(), itemPainters[0], 0, Point.zero(), itemPainters[0], 0, Point.zero(), itemPainters[1], 0, Point.zero(), itemPainters[1], 0, Point.zero(), itemPainters[2], 0, Point.zero(), itemPainters[2], 0, Point.zero(), itemPainters[3]));
        }
    }
}
