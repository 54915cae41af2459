package app.font.load.component.control;

import app.cache.Settings2;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;

/**
 * Progress bar view of the GUI skin. Its style keeps the settings and the texture that the skin registers
 * it with, under this view's key.
 */
public class ProgressBar {
    public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

    public static class Style implements ViewFactory.Keyed {
        public final Settings2 settings;
        public final Texture texture;

        public Style(Settings2 settings, Texture texture) {
            this.settings = settings;
            this.texture = texture;
        }

        public static Style create(ViewFactory factory, Settings2 settings, Texture texture) {
            return new Style(settings, texture);
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            return TYPE;
        }
    }
}
