/*
 * getContent never returns: throw null raises a NullPointerException.
 */
package app.game.menu;

import app.ui.scroll.ContentLayout;

public class Stub {
    public ContentLayout getContent() {
        throw null;
    }
}
