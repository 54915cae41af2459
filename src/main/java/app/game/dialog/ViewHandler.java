package app.game.dialog;

import app.ui.menu2.Button;

/**
 * View button action: tells the panel's listener.
 */
public class ViewHandler extends Button.Action {
    public final PagedListPanel owner;

    public ViewHandler(PagedListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        PagedListPanel.getListener(this.owner).onView();
    }
}
