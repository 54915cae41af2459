package app.ui.view.factory;

import app.font.load.ViewFactory;
import app.view.core.Pager;

/**
 * Pager that carries only its identity key; the provider below is what registers under it.
 */
public class TypeFactory<T> implements Pager<T> {
    public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

    public static class TypeProvider implements ViewFactory.Keyed {

        /**
         * The view factory argument is unused; every call returns a new, stateless provider.
         */
        public static TypeProvider create(ViewFactory obj) {
            return new TypeProvider();
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            return TYPE;
        }
    }

}
