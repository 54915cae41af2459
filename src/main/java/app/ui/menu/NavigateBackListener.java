/*
 * Menu action that, when run, replaces the system menu with a new SystemPageMenu under the same
 * owner.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;

public class NavigateBackListener implements MenuScreen.MenuItem.MenuAction {
    public final SystemMenu step;

    public NavigateBackListener(SystemMenu step) {
        this.step = step;
    }

    public void run() {
        step.navigate(new SystemPageMenu(step.getOwner()));
    }
}
