/*
 * Sizes and draws a content view with one mesh stretched over its whole area. A Params object
 * holds the padding, a minimum size and the mesh; it is either built from settings or cached by
 * the factory under this class's key, and the constructor copies its three values into final
 * fields. update must store the content before attach runs, because attach reads the content's
 * width and height to size the draw. The measured size is fixed by the minimum offset, whatever
 * spec is passed in.
 */
package app.ui.scroll;

import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.view.core.state.Layout;

@SuppressWarnings("unchecked")
public class PaddedLayout<T extends app.ui.layout.split.PaddedLayout> implements Layout<T> {
    /**
     * Params.getType returns this same key, so the factory's cache maps it to a Params.
     */
    public static final ViewFactory.IdentityKey type = new ViewFactory.IdentityKey();

    public final Insets padding;
    public final Offset minimum;
    public final Mesh renderer;

    public PaddedLayout(Params params) {
        padding = Params.getPadding(params);
        minimum = Params.getMinimum(params);
        renderer = Params.getRenderer(params);
    }

    public PaddedLayout(ViewFactory factory) {
        // Throws ClassCastException if the object cached under type is not a Params.
        this(((Params) factory.findCached(type)));
    }

    @Override
    public int getLeft() {
        return padding.getBottom();
    }

    @Override
    public int getTop() {
        return padding.getRight();
    }

    @Override
    public int getRight() {
        return padding.getLeft();
    }

    @Override
    public int getBottom() {
        return padding.getTop();
    }

    /**
     * Set only by update. It stays null until then, so calling attach before update throws
     * NullPointerException.
     */
    public app.ui.layout.split.PaddedLayout content;

    @Override
    public void update(app.ui.layout.split.PaddedLayout content) {
        this.content = content;
    }

    @Override
    public final int measureWidth(int spec) {
        // Width comes from the minimum's X offset and height from its Y offset; spec is not used,
        // so the size is fixed.
        return getMeasuredWidth();
    }

    @Override
    public final int measureHeight(int spec) {
        return getMeasuredHeight();
    }

    @Override
    public final int getMeasuredHeight() {
        return minimum.getOffsetY();
    }

    @Override
    public final int getMeasuredWidth() {
        return minimum.getOffsetX();
    }

    @Override
    public void onRecordableAttached(Recordable recordable) {
    }

    @Override
    public void attach(Recordable recordable) {
        int w = content.getW();
        int h = content.getHeight();
        long renderFlags = recordable.timeMillis();
        // Draws from the origin 0,0 at the content's full width and height, so the mesh covers the
        // whole view and the padding plays no part. The recordable's time in milliseconds is
        // passed to the mesh as its flags.
        renderer.drawRegionWithFlags(recordable, 0, 0, w, h, renderFlags);
    }

    /**
     * Immutable bundle of the three values that the layout copies when it is constructed. The
     * static getters read it for that constructor.
     */
    public static class Params implements ViewFactory.Keyed {
        public final Insets padding;
        public final Offset minimum;
        public final Mesh renderer;

        public static Insets getPadding(Params params) {
            return params.padding;
        }

        public static Offset getMinimum(Params params) {
            return params.minimum;
        }

        public static Mesh getRenderer(Params params) {
            return params.renderer;
        }

        public Params(Insets padding, Offset minimum, Mesh renderer) {
            this.padding = padding;
            this.minimum = minimum;
            this.renderer = renderer;
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            return type;
        }

        /**
         * Uses the same keys as the other params: padding, minimum and view. The view mesh is
         * loaded from texture.
         */
        public static Params fromSettings(ViewFactory factory, Settings2 settings, Texture texture) {
            return new Params(
                    factory.parseScaleType(settings.getString("padding")),
                    factory.parseDimension(settings.getString("minimum")),
                    factory.loadDrawable(texture, settings.getString("view"))
            );
        }
    }
}
