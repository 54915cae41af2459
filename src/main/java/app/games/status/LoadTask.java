package app.games.status;

import app.ui.menu2.Button;

/**
 * The room admin dialog's "Admin..." button: loads the shown room's client through the realm and
 * passes it on to the content's listener (AdminLoadCallback).
 */
public class LoadTask extends Button.Action {
    public final RoomAdminFlow.RoomAdminContent content;

    public LoadTask(RoomAdminFlow.RoomAdminContent content) {
        this.content = content;
    }

    @Override
    public void onClick() {
        RoomAdminFlow.RoomAdminContent.getRealm(this.content).loadSheet(new AdminLoadCallback(this.content),
                RoomAdminFlow.RoomAdminContent.getView(this.content).getRoom());
    }
}
