/*
 * Gives a ViewLayout a Column role and a key of its own, so a factory can store and find
 * SimpleParams for it. All of the measuring and drawing is inherited from ViewLayout. The class
 * adds SimpleParams and three subclasses of it, and all of them share its key.
 */
package app.ui.scroll;

import app.cache.Settings2;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.view.core.state.Column;

@SuppressWarnings("unchecked")
public class SimpleLayout<T extends SingleChildAdapterLayout>
    extends ViewLayout<T> implements Column<T>
{
    /**
     * SimpleParams.getType returns this key, and so do its three subclasses.
     */
    public static final ViewFactory.IdentityKey type = new ViewFactory.IdentityKey();

    public SimpleLayout(SimpleParams params) {
        super(params);
    }

    public SimpleLayout(ViewFactory factory) {
        // Config, Spec and Content extend SimpleParams, so any of them cached under type passes
        // this cast.
        this(((SimpleParams) factory.findCached(type)));
    }

    public static class SimpleParams extends BaseParams {
        public SimpleParams(Insets padding, Offset minimum, Mesh renderer) {
            super(padding, minimum, renderer);
        }

        /**
         * This method is final, so Config, Spec and Content all report this same key and cannot be
         * told apart by it.
         */
        @Override
        public final ViewFactory.IdentityKey getType() {
            return type;
        }

        /**
         * Always builds a plain SimpleParams and never one of its subclasses. The view mesh is
         * loaded from texture.
         */
        public static SimpleParams fromSettings(ViewFactory factory, Settings2 settings, Texture texture) {
            return new SimpleParams(
                    factory.parseScaleType(settings.getString("padding")),
                    factory.parseDimension(settings.getString("minimum")),
                    factory.loadDrawable(texture, settings.getString("view"))
            );
        }
    }

    // Another name the panels give the params.
    public static class Config extends SimpleParams {
        public Config(Insets padding, Offset minimum, Mesh renderer) {
            super(padding, minimum, renderer);
        }
    }

    // Another name the screens give the params.
    public static class Spec extends SimpleParams {
        public Spec(Insets padding, Offset minimum, Mesh renderer) {
            super(padding, minimum, renderer);
        }
    }

    // Another name the screens give the params.
    public static class Content extends SimpleParams {
        public Content(Insets padding, Offset minimum, Mesh renderer) {
            super(padding, minimum, renderer);
        }
    }
}
