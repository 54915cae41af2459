/*
 * Menu action whose run tells the screen it was built with to navigate back.
 */
package app.game.launch;

public class CloseAction implements MenuScreen.MenuItem.MenuAction {

    public final MenuScreen screen;

    public CloseAction(MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.navigateBack();
    }
}
