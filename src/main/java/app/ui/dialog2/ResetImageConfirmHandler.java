/*
 * Click handler for the image button. Instant presses are ignored. A first touch tells the model's
 * change listener that something changed, and any later press asks the user to confirm a reset.
 */
package app.ui.dialog2;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.state.MessageType;

public class ResetImageConfirmHandler implements Button.ClickListener {


    public final ImageView.ImageViewModelImpl owner;

    public ResetImageConfirmHandler(ImageView.ImageViewModelImpl owner) {
        this.owner = owner;
    }

    public void onCancel() {
    }

    public void onPressChanged(boolean instant, boolean firstTouch) {
        // Only non-instant presses are acted on; an instant press leaves the picture and the
        // listener untouched.
        if (!instant) {
            if (firstTouch) {
                // This reaches the ImageViewRelay installed by the ImageView constructor, which
                // forwards the notice to the view's listener.
                ImageView.ImageViewModelImpl.listenerOf(this.owner).onChanged();
            }
            else {
                // Shows an inquiry dialog with Reset and Cancel in that order; that order is what
                // gives Reset code 0 in ResetImageChoiceListener.
                Dialogs.show(MessageType.INQUIRY, PhoneNumberFacade.translate("ResetImage[i18n]: Reset Image"),
                        PhoneNumberFacade.translate("ResetImageETC[i18n]: Do you really want to reset the image."), new ResetImageChoiceListener(this),
                        new CharSequence[]{PhoneNumberFacade.translate("Reset[i18n]: Reset"), PhoneNumberFacade.translate("Cancel[i18n]: Cancel")});
            }
        }
    }
}
