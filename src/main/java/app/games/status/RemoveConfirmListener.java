package app.games.status;

import app.ui.layouts.Dialogs;

/**
 * The "Remove Room" question: button 0 (Remove) deletes the shown room's entry through the realm
 * (RoomGateway.leaveRoom); Cancel and dismissal do nothing.
 */
public class RemoveConfirmListener implements Dialogs.Result {
    public final RoomAdminMenuListener owner;

    public RemoveConfirmListener(RoomAdminMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(int index) {
        if (index == 0) {
            RoomAdminFlow.RoomAdminContent.getRealm(this.owner.content).leaveRoom(new RoomRemovedAction(this.owner.content),
                    RoomAdminFlow.RoomAdminContent.getView(this.owner.content).getRoom().id());
        }
    }

    @Override
    public void onCancel() {
    }
}
