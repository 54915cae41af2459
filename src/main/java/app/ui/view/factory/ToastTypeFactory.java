/*
 * Provides an abstract Scroller base for Menu types with a class-wide identity key, and a nested
 * provider whose getType reports that same key; create ignores its ViewFactory argument and
 * returns a new provider each time.
 */
package app.ui.view.factory;

import app.font.load.ViewFactory;
import app.ui.menu2.Menu;
import app.view.core.control.Scroller;

public abstract class ToastTypeFactory<T extends Menu> implements Scroller<T> {
    public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

    public static class ToastTypeProvider implements ViewFactory.Keyed {

        public static ToastTypeProvider create(ViewFactory obj) {
            return new ToastTypeProvider();
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            return TYPE;
        }
    }

}
