/*
 * Abstract handler base for WrappedLayout targets that inherits AbstractTile's zero sizes and
 * widget storage, leaving isInRange to subclasses; its Provider reports TileImpl's own TYPE.
 */
package app.ui.view.stub;

import app.ui.view.base.Handler;
import app.layout.wrap.WrappedLayout;
import app.font.load.ViewFactory.IdentityKey;

public abstract class TileImpl<T extends WrappedLayout> extends AbstractTile<T> implements Handler<T> {
    public static final IdentityKey TYPE = new IdentityKey();

    protected TileImpl() {
        // AbstractTile's constructor body is empty, so passing null here raises no error.
        super(null);
    }

    public static class Provider extends AbstractTile.Provider {
        @Override
        public final IdentityKey getType() {
            return TYPE;
        }
    }
}
