package app.accountdetails;

import app.account.status.User;
import app.client.core.kit.ui.widget.popup.Popup;

/**
 * Closes the owner's popup first, then hands the chosen user to the owner's session handler.
 */
public class TabListenerAdapter implements LoginsTab.LoginsTabListener {
    public final InspectionScreen.Owner owner;

    public TabListenerAdapter(InspectionScreen.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void onSession(User user) {
        ((Popup) InspectionScreen.Owner.getPopup(this.owner)).close();
        InspectionScreen.Owner.getSessionHandler(this.owner).onSession(user);
    }
}
