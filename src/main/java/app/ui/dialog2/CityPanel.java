/*
 * Button callback that forwards to the menu button's click listener and does nothing when none is
 * set, so a click before a listener is attached is harmless.
 */
package app.ui.dialog2;

public class CityPanel implements MenuButton.ButtonPresenter.ButtonCallback {
    public final MenuButton menuButton;

    public CityPanel(MenuButton menuButton) {
        this.menuButton = menuButton;
    }

    @Override // app.ui.dialog2.MenuButton.ButtonPresenter.ButtonCallback
    public void run() {
        if (MenuButton.getClickListener(this.menuButton) != null) {
            MenuButton.getClickListener(this.menuButton).onClick();
        }
    }
}
