/*
 * Task run from the Template Created dialog that navigates the originating setup page to the admin
 * menu.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;
import app.ui.layouts.Dialogs;

public class TemplateCreatedAction extends Dialogs.Task {
    public final TemplateCreateListener owner;

    public TemplateCreatedAction(TemplateCreateListener temporaryButton) {
        this.owner = temporaryButton;
    }

    @Override
    public void run() {
        ((MenuScreen)this.owner.creator.setupPage).navigate(new AdminMenu());
    }
}
