/*
 * Picker callback for the moderator menu. A picked item is selected through
 * ModeratorMenuImpl.selectItem with false as its flag, and a picked user opens ClanPanel2 with the
 * menu's settings and user.
 */
package app.chat.discussion.ui;

import app.account.status.User;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.ui.ModeratorMenu.ModeratorMenuImpl;
import app.clan.ui.ClanPanel2;

public class RefreshBridge implements ContactPicker.PickerCallback {

    public final ModeratorMenuImpl holder;

    public RefreshBridge(ModeratorMenuImpl holder) {
        this.holder = holder;
    }

    @Override
    public void setItem(ScopeRef item) {
        ModeratorMenuImpl.selectItem(holder, item, false);
    }

    @Override
    public void setUser(User user) {
        ClanPanel2.open(ModeratorMenuImpl.getSettings(holder), ModeratorMenuImpl.getUser(holder), user);
    }
}
