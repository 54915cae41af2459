/*
 * Menu action whose run flushes the current AppContext, looked up when run is called rather than
 * when the action is built.
 */
package app.game.launch;

import app.nav.AppContext;

public class FlushAction implements MenuScreen.MenuItem.MenuAction {

    public final MenuScreen screen;

    public FlushAction(MenuScreen menuScreen) {
        this.screen = menuScreen;
    }

    @Override
    public void run() {
        AppContext.current().flush();
    }
}
