package app.clan.ui;

import app.ui.menu2.Button;
import app.ui.menu2.TextEditor;

/**
 * Enter in the clan name field does what the Create button next to it does.
 */
public class ClanRefreshTask implements TextEditor.Listener {
    public final ClanPage.ClanPageContent page;
    public final Button createButton;

    public ClanRefreshTask(ClanPage.ClanPageContent page, Button createButton) {
        this.page = page;
        this.createButton = createButton;
    }

    @Override
    public void onAction(String text) {
        ((Button.ClickAdapter) this.createButton.getListener()).onClick();
    }
}
