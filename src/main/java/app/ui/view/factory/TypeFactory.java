/*
 * Declares an abstract Pager base for BaseWidget types with its own identity key; the nested
 * Provider ignores its ViewFactory argument, returns a new instance, and reports that key from
 * getType.
 */
package app.ui.view.factory;

import app.font.load.ViewFactory;
import app.ui.container.BaseWidget;
import app.view.core.Pager;

public abstract class TypeFactory<T extends BaseWidget> implements Pager<T> {
    public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

    public static class Provider implements ViewFactory.Keyed {

        public static Provider create(ViewFactory obj) {
            return new Provider();
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            return TYPE;
        }
    }

}
