package app.accountdetails;

import app.bootstrap.request.BootRequest;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;

/**
 * Sends the reboot request when the reboot popup is confirmed; RebootAction handles the result.
 */
public class RebootCallback extends Dialogs.ConfirmAction {
    public final BootRequest request;

    public RebootCallback(BootRequest request) {
        this.request = request;
    }

    @Override
    public void onConfirm(int index) {
        // Button 0 is "Reboot"; "Cancel" does nothing.
        if (index == 0) {
            onConfirm();
        }
    }

    @Override
    public void onConfirm() {
        Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.translate("rebooting[i18n]: rebooting") + "...");
        request.removeCallback(new RebootAction(this, progress));
    }
}
