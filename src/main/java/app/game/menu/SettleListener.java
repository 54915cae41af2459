/*
 * The form callback of a PlayScreen: it passes the screen's current value to its listener and does
 * nothing while no listener is set.
 */
package app.game.menu;

public class SettleListener implements PlayScreen.ScreenBase.Callback {
    public final PlayScreen page;
    public SettleListener(PlayScreen t) {
        page = t;
    }
    @Override
    public void onEvent() {
        if (PlayScreen.listenerOf(page) != null) {
            PlayScreen.listenerOf(page).onResult(this.page.getValue());
        }
    }
}
