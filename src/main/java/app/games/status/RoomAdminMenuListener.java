/*
 * Turns the admin dialog's item selections into actions by index. Reboot opens the reboot dialog
 * for the bound realm and the room the detail view shows. Config opens the room editor with a
 * RoomSavedListener. Remove asks for confirmation and leaves the answer to RemoveConfirmListener.
 */
package app.games.status;

import app.accountdetails.RebootScreen;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.control.RadioGroup;
import app.ui.state.MessageType;

/**
 * Listener for the room admin dialog buttons.
 * Options are:
 *   0: reboot the room
 *   1: configure the room
 *   2: remove the room from listing
 */
public class RoomAdminMenuListener implements RadioGroup.OnSelectionListener
{
    /** The admin content. */
    public final RoomAdminFlow.RoomAdminContent content;

    /**
     * Create the listener.
     */
    public RoomAdminMenuListener(RoomAdminFlow.RoomAdminContent content)
    {
        this.content = content;
    }

    /**
     * Handle item selection.
     */
    @Override
    public void onItemSelected(final int index)
    {
        // Indices follow the item order set in RoomAdminContent's constructor; any other index
        // matches no branch and does nothing.
        if (index == 0) {
            // The room comes from the detail presenter, which holds the room that was passed to
            // bindRoom.
            RebootScreen.showRebootDialog(RoomAdminFlow.RoomAdminContent.getRealm(content),
                                          RoomAdminFlow.RoomAdminContent.getView(content).getRoom());
        }
        else if (index == 1) {
            // RoomSavedListener wraps this listener and is the callback the editor flow stores
            // through setCallback.
            RoomEditorFlow.editRoom
                (new RoomSavedListener(this), RoomAdminFlow.RoomAdminContent.getRealm(content),
                 RoomAdminFlow.RoomAdminContent.getView(content).getRoom());
        }
        else if (index == 2) {
            // Nothing is removed here; removal depends on the answer that RemoveConfirmListener
            // receives from the Remove/Cancel question.
            Dialogs.show(MessageType.QUESTION,
                                      PhoneNumberFacade.translate("RemoveRoom[i18n]: Remove Room"),
                                      PhoneNumberFacade.translate("RemoveRoomImplicationsETC[i18n]: Do you really want to remove the realm from listing?"),
                                      new RemoveConfirmListener(this),
                                      new CharSequence[] {
                                              PhoneNumberFacade.translate("Remove[i18n]: Remove"),
                                              PhoneNumberFacade.translate("Cancel[i18n]: Cancel")});
        }
    }

    /**
     * Handle dialog dismiss.
     */
    @Override
    public void onClick()
    {
    }
}
