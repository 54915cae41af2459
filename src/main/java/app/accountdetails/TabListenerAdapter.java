/*
 * Adapts the logins tab listener to InspectionScreen.Owner: on a session it closes the owner's
 * popup, then hands the user to the owner's session handler.
 */
package app.accountdetails;

import app.account.status.User;
import app.ui.control.CheckBox;

public class TabListenerAdapter implements LoginsTab.LoginsTabListener {
    public final InspectionScreen.Owner owner;

    public TabListenerAdapter(InspectionScreen.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void onSession(User user) {
        InspectionScreen.Owner.getPopup(this.owner).close();
        InspectionScreen.Owner.getSessionHandler(this.owner).onSession(user);
    }
}
