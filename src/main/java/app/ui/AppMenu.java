package app.ui;

import app.ui.menu2.Menu;

/**
 * A menu of the given size.
 */
public class AppMenu extends Menu {

    /**
     * Creates a menu instance.
     * @param width the width of the menu.
     * @param height the height of the menu.
     */
    public AppMenu(int width, int height) {
        // The size is passed to the base menu unchanged.
        super(width, height);
    }
}
