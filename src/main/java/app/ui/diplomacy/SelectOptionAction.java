package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.ui.menu2.Button;

/**
 * Done button of a bulletin card: marks the shown bulletin as read through the player's input.
 */
public class SelectOptionAction extends Button.ClickAdapter {

    public final BulletinView view;
    public final BoardHost screen;

    public SelectOptionAction(BulletinView view, BoardHost screen) {
        this.view = view;
        this.screen = screen;
    }

    @Override
    public void onClick() {
        if (BulletinView.getBulletin(view) != null) {
            screen.getPayload().setHandler(BulletinView.getBulletin(view), true);
            screen.getPayload().apply();
            view.setBulletin(BulletinView.getBulletin(view));
        }
    }
}
