/*
 * Concrete tile for LayoutContainer targets that inherits AbstractTile's zero sizes and its stored
 * widget, and treats no cell as in range. TYPE keys its Provider, and INSTANCE is a shared
 * instance built with a fresh Provider rather than one looked up in a factory.
 */
package app.ui.view.stub;

import app.ui.view.base.BaseRenderer;
import app.layout.wrap.LayoutContainer;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;

public class ClippedTile<T extends LayoutContainer> extends AbstractTile<T> implements BaseRenderer<T> {
    public static final IdentityKey TYPE = new IdentityKey();
    public static final ClippedTile INSTANCE = new ClippedTile(new Provider());

    public ClippedTile(ViewFactory viewFactory) {
        this((Provider) viewFactory.findCached(TYPE));
    }

    public ClippedTile(Provider provider) {
        super(provider);
    }

    @Override
    public boolean isInRange(int column, int row) {
        // False for every column and row, whether negative, zero or positive.
        return false;
    }

    public static class Provider extends AbstractTile.Provider {
        @Override
        public final IdentityKey getType() {
            return TYPE;
        }
    }
}
