package app.chat.discussion.ui;

import app.chat.discussion.ui.ModeratorMenu.ModeratorMenuImpl;
import app.ui.menu2.Button;

/**
 * The close button of the moderator menu's editor column: closes the editor and returns to the
 * picker.
 */
public class ModeratorButtonListener extends Button.Action {
    public final ModeratorMenuImpl holder;

    public ModeratorButtonListener(ModeratorMenuImpl holder) {
        this.holder = holder;
    }

    @Override
    public void onClick() {
        holder.ready();
    }
}
