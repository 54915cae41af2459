package app.chat.discussion.ui;

import app.chat.discussion.ui.ModeratorMenu.ModeratorMenuImpl;

/**
 * Editor listener of the moderator menu: text sent from the editor goes to the menu's listener,
 * and is dropped while none is set.
 */
public class ModeratorEditorListener implements EditorPanel.EditorListener {
    public final ModeratorMenuImpl holder;

    public ModeratorEditorListener(ModeratorMenuImpl holder) {
        this.holder = holder;
    }

    @Override
    public void onText(String msg) {
        if (ModeratorMenuImpl.getListener(holder) != null) {
            ModeratorMenuImpl.getListener(holder).setContent(msg);
        }
    }
}
