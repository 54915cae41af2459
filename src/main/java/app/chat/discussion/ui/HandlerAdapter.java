/*
 * Passes content strings from the moderator menu base to the ModeratorMenu's callback, and drops
 * them while no callback is set.
 */
package app.chat.discussion.ui;

public class HandlerAdapter implements ModeratorMenu.ModeratorMenuBase.Listener {

    public final ModeratorMenu holder;

    public HandlerAdapter(ModeratorMenu holder) {
        this.holder = holder;
    }

    @Override
    public void setContent(String str) {
        if (ModeratorMenu.getCallback(holder) != null) {
            ModeratorMenu.getCallback(holder).setContent(str);
        }
    }
}
