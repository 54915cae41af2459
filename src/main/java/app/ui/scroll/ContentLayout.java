/*
 * Binds a ViewLayout-based layout to its own identity key, so a factory can hand it a matching
 * cached ContentParams. The params can also be built from a settings entry, with each value parsed
 * through the factory.
 */
package app.ui.scroll;

import app.cache.Settings2;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.view.core.state.Grid;

@SuppressWarnings("unchecked")
public class ContentLayout<T extends SingleChildFrameLayout>
    extends ViewLayout<T> implements Grid<T>
{
    /**
     * The factory caches ContentParams under this key. ContentParams.getType returns it, so the
     * params and the layout share one key.
     */
    public static final ViewFactory.IdentityKey type = new ViewFactory.IdentityKey();

    public ContentLayout(ContentParams params) {
        super(params);
    }

    public ContentLayout(ViewFactory factory) {
        // Whatever the factory has cached under type must be a ContentParams, or this cast throws
        // ClassCastException.
        this(((ContentParams) factory.findCached(type)));
    }

    public static class ContentParams extends ViewLayout.BaseParams {
        public ContentParams(Insets padding, Offset minimum, Mesh renderer) {
            super(padding, minimum, renderer);
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            return type;
        }

        /**
         * Reads the padding, minimum and view strings and turns each into a value through the
         * factory. The view mesh is loaded from the given texture.
         */
        public static ContentParams fromSettings(ViewFactory factory, Settings2 settings, Texture texture) {
            return new ContentParams(
                    factory.parseScaleType(settings.getString("padding")),
                    factory.parseDimension(settings.getString("minimum")),
                    factory.loadDrawable(texture, settings.getString("view"))
            );
        }
    }
}
