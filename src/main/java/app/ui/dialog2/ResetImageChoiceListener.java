/*
 * Handles the answer to the reset-image dialog. Code 0 lines up with the first choice, Reset, in
 * the array that ResetImageConfirmHandler passes, and it clears the model's picture; cancelling
 * changes nothing.
 */
package app.ui.dialog2;

import app.film.Picture;
import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;

public class ResetImageChoiceListener implements Alerts.AlertListener {

    public final ResetImageConfirmHandler owner;

    public ResetImageChoiceListener(ResetImageConfirmHandler owner) {
        this.owner = owner;
    }

    public void onConfirm(int code) {
        // owner.owner is the ImageViewModelImpl the confirm handler was built for, so this clears
        // the picture shown in the button.
        if (code == 0) this.owner.owner.setValue((Picture) null);
    }

    public void onCancel() {
    }
}
