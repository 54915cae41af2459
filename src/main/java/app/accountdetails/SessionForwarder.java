/*
 * Passes a session event from InspectionScreen's content on to the screen's own callback.
 */
package app.accountdetails;

import app.account.status.User;

public class SessionForwarder implements InspectionScreen.InspectionBase.InspectionCallback {
    public final InspectionScreen owner;

    public SessionForwarder(InspectionScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onSession(User user) {
        // With no callback set, the user is dropped without notice.
        if (InspectionScreen.getCallback(this.owner) != null) {
            InspectionScreen.getCallback(this.owner).onSession(user);
        }

    }
}
