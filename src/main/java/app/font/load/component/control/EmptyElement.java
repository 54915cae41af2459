package app.font.load.component.control;

import app.font.load.ViewFactory;

/**
 * Empty element view of the GUI skin: it draws nothing, and its config carries only its key.
 */
public class EmptyElement {
    public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

    public static class Config implements ViewFactory.Keyed {
        public static Config create(ViewFactory factory) {
            return new Config();
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            return TYPE;
        }
    }
}
