package app.accountdetails;

import app.bootstrap.request.BootRequest;
import app.cache.entry.RoomData;
import app.lair.room.RoomGateway;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

/**
 * The reboot popup: asks before a server is rebooted; RebootCallback sends the request.
 */
public final class RebootScreen {

    /**
     * Asks to reboot the server the request names.
     */
    public static void showRebootDialog(BootRequest request) {
        Dialogs.show(MessageType.QUESTION,
                PhoneNumberFacade.translate("RebootServer[i18n]: Reboot Server"),
                PhoneNumberFacade.translate("RebootServerETC[i18n]: Do you really want to reboot the server?"),
                new RebootCallback(request),
                new CharSequence[] {
                        PhoneNumberFacade.translate("Reboot[i18n]: Reboot"),
                        PhoneNumberFacade.translate("Cancel[i18n]: Cancel")});
    }

    /**
     * Asks to reboot the room's server, named by the room's name and hosts.
     */
    public static void showRebootDialog(RoomGateway<?> realm, RoomData room) {
        showRebootDialog(BootRequest.create(room.getName(), room.getHostCache()));
    }
}
