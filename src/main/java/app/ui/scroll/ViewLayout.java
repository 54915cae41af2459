/*
 * Base row layout that draws one mesh across its single child and reports a fixed size taken from
 * the minimum offset. Subclasses pass a BaseParams subtype to the constructor, which copies its
 * padding, minimum and mesh into final fields. The depth, breadth, start and end values are read
 * from that padding. update must set the content before attach, which draws the mesh from 0,0 at
 * the content's full size.
 */
package app.ui.scroll;

import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.mesh.Mesh;
import app.ui.layout.split.SingleChildLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.view.core.state.Row;

@SuppressWarnings("unchecked")
public class ViewLayout<T extends SingleChildLayout> implements Row<T> {
    public final Insets padding;
    public final Offset minimum;
    public final Mesh renderer;

    public ViewLayout(BaseParams params) {
        padding = BaseParams.getPadding(params);
        minimum = BaseParams.getMinimum(params);
        renderer = BaseParams.getRenderer(params);
    }

    @Override
    public int getDepth() {
        return padding.getRight();
    }

    @Override
    public int getBreadth() {
        return padding.getLeft();
    }

    @Override
    public int getStart() {
        return padding.getTop();
    }

    @Override
    public int getEnd() {
        return padding.getBottom();
    }

    /**
     * Typed as SingleChildLayout although update takes T. It is null until update runs, so calling
     * attach before update throws NullPointerException.
     */
    public SingleChildLayout content;

    @Override
    public void update(T content) {
        this.content = content;
    }

    /**
     * These methods are final, so ContentLayout and SimpleLayout keep this fixed size. The spec
     * argument is never read.
     */
    @Override
    public final int measureWidth(int spec) {
        return getMeasuredWidth();
    }

    @Override
    public final int measureHeight(int spec) {
        return getMeasuredHeight();
    }

    @Override
    public final int getMeasuredHeight() {
        return minimum.getOffsetX();
    }

    @Override
    public final int getMeasuredWidth() {
        return minimum.getOffsetY();
    }

    @Override
    public void onRecordableAttached(Recordable recordable) {
    }


    @Override
    public void attach(Recordable recordable) {
        int w = content.getW();
        int h = content.getHeight();
        // The recordable's time in milliseconds is passed to the mesh as its flags value.
        long renderFlags = recordable.timeMillis();
        renderer.drawRegionWithFlags(recordable, 0, 0, w, h, renderFlags);
    }

    /**
     * Leaves getType to its subclasses, and each one returns its own layout's key. The static
     * getters feed the ViewLayout constructor.
     */
    public static abstract class BaseParams implements ViewFactory.Keyed {
        public final Insets padding;
        public final Offset minimum;
        public final Mesh renderer;

        public static Insets getPadding(BaseParams params) {
            return params.padding;
        }

        public static Offset getMinimum(BaseParams params) {
            return params.minimum;
        }

        public static Mesh getRenderer(BaseParams params) {
            return params.renderer;
        }

        public BaseParams(Insets padding, Offset minimum, Mesh renderer) {
            this.padding = padding;
            this.minimum = minimum;
            this.renderer = renderer;
        }
    }
}
