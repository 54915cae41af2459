package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.ui.menu2.Button;

/**
 * Accept button of a bulletin card: answers the shown inquiry with yes through the player's input.
 */
public class EnableOptionAction extends Button.ClickAdapter {

    public final BulletinView view;
    public final BoardHost screen;

    public EnableOptionAction(BulletinView view, BoardHost screen) {
        this.view = view;
        this.screen = screen;
    }

    @Override
    public void onClick() {
        if (BulletinView.getBulletin(view) != null) {
            screen.getPayload().applySetup(BulletinView.getBulletin(view), true);
            screen.getPayload().apply();
            view.setBulletin(BulletinView.getBulletin(view));
        }
    }
}
