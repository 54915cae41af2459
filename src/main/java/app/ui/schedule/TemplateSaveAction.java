package app.ui.schedule;

import app.ui.dialog2.MenuButton;

/**
 * A click on the detail row's action button runs the row's callback.
 */
public class TemplateSaveAction implements MenuButton.ClickListener {
    public final WareScreen.Content content;

    public TemplateSaveAction(WareScreen.Content content) {
        this.content = content;
    }

    public void onClick() {
        WareScreen.Content.getCallback(content).run();
    }
}
