package app.game.dialog;

import app.ui.menu2.Button;

/**
 * Start button action: tells the panel's listener.
 */
public class StartHandler extends Button.Action {
    public final PagedListPanel owner;

    public StartHandler(PagedListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        PagedListPanel.getListener(this.owner).onStart();
    }
}
