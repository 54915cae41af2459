/*
 * Holds the painters and layout values taken from an Args bundle, plus a changeable reference to
 * the control it renders, and decides in attach whether to paint. attach walks the owner's
 * container tree depth-first with searchRoot. It draws the drawer mesh over the root's full size
 * only when no other control comes after the root. setNode must run before attach, since attach
 * reads the root's owner and size.
 */
package app.ui.dialog.layout;

import animation.Animation;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.mesh.Mesh;
import app.ui.container.ContainerView;
import app.ui.control.AbstractPanel;
import app.ui.control.BaseControl;
import app.ui.layout.value.Insets;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.view.core.event.Holder;

public abstract class ContainerRenderer<T extends BaseControl> implements Holder<T> {
    public final Animation.Factory layoutFactory;
    /**
     * Null until setNode runs; attach dereferences it, so setNode must come first.
     */
    public BaseControl root;
    public final Mesh painter;
    public final Insets padding;
    public final Offset minimum;
    public final MaxSize maximum;
    public final Mesh drawer;

    /**
     * Copies the six Args values through the static getters; the names shift on the way, so
     * measurer lands in padding, aligner in minimum and dimensions in maximum.
     */
    public ContainerRenderer(Args args) {
        this.layoutFactory = Args.getLayoutFactory(args);
        this.painter = Args.getPainter(args);
        this.padding = Args.getMeasurer(args);
        this.minimum = Args.getAligner(args);
        this.maximum = Args.getDimensions(args);
        this.drawer = Args.getDrawer(args);
    }

    public void setNode(BaseControl root) {
        this.root = root;
    }

    @Override
    public final Animation getCounterValue() {
        // Builds a fresh Animation from the factory on each call rather than caching one.
        return layoutFactory.create();
    }

    public abstract static class Args implements ViewFactory.Keyed {
        public final Animation.Factory layoutFactory;
        public final Mesh painter;
        public final Insets measurer;
        public final Offset aligner;
        public final MaxSize dimensions;
        public final Mesh drawer;

        public Args(Animation.Factory layoutFactory, Mesh painter, Insets measurer, Offset aligner, MaxSize dimensions, Mesh drawer) {
            this.layoutFactory = layoutFactory;
            this.painter = painter;
            this.measurer = measurer;
            this.aligner = aligner;
            this.dimensions = dimensions;
            this.drawer = drawer;
        }

        public static Animation.Factory getLayoutFactory(Args args) {
            return args.layoutFactory;
        }

        public static Mesh getPainter(Args args) {
            return args.painter;
        }

        public static Insets getMeasurer(Args args) {
            return args.measurer;
        }

        public static Offset getAligner(Args args) {
            return args.aligner;
        }

        public static MaxSize getDimensions(Args args) {
            return args.dimensions;
        }

        public static Mesh getDrawer(Args args) {
            return args.drawer;
        }
    }


    // TRUE once another control follows the root in the tree, null if the root was found
    // with nothing after it yet, FALSE if the root was not found.
    public final Boolean searchRoot(ContainerView root, boolean lastHasRoot) {
        // Depth-first walk in which non-BaseControl items are skipped along with their children.
        // For children [root, other], root sets lastHasRoot, the recursion into a childless root
        // returns null, and other then yields TRUE; for [other, root] the loop ends with
        // lastHasRoot true and returns null.
        for (int itemCount = 0; itemCount < root.getItemCount(); itemCount++) {
            AbstractPanel item = root.getItem(itemCount);
            if (item instanceof BaseControl) {
                if (item == this.root) {
                    lastHasRoot = true;
                } else {
                    if (lastHasRoot) {
                        return Boolean.TRUE;
                    }
                }
                // Recursing with the current flag makes a control nested inside the root count as
                // following it; a FALSE from a subtree leaves the flag unchanged.
                Boolean searchRoot = searchRoot(item, lastHasRoot);
                if (searchRoot == null) {
                    lastHasRoot = true;
                } else {
                    if (searchRoot) {
                        return Boolean.TRUE;
                    }
                }
            }
        }
        return lastHasRoot ? null : Boolean.FALSE;
    }

    // Skips drawing when another control follows the root in its container tree.
    @Override
    public void attach(Recordable recording) {
        // Comparing by identity with Boolean.TRUE works because searchRoot returns only the shared
        // constants or null; null and FALSE both lead to drawing.
        if (searchRoot(root.getOwner(), false) != Boolean.TRUE) {
            drawer.drawRegionWithFlags(recording, 0, 0, root.getW(), root.getHeight(), recording.getTime());
        }
    }
}
