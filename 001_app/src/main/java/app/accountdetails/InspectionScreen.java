package app.accountdetails;

import app.account.status.User;
import app.ui.control.CheckBox;

/**
 * The inspection screen as its forwarders reach it: a session chosen in the owner's logins tab
 * closes the owner's popup and goes through SessionForwarder to the screen's callback. The
 * callback and the popup stay null until set.
 */
public class InspectionScreen {
    public InspectionBase.InspectionCallback callback;

    public InspectionScreen(Owner owner) {
        owner.sessionHandler = new SessionForwarder(this);
    }

    public static InspectionBase.InspectionCallback getCallback(InspectionScreen screen) {
        return screen.callback;
    }

    public abstract static class InspectionBase {
        public interface InspectionCallback {
            void onSession(User user);
        }
    }

    public static class Owner extends InspectionBase {
        public CheckBox popup;
        public InspectionCallback sessionHandler;

        public static CheckBox getPopup(Owner owner) {
            return owner.popup;
        }

        public static InspectionCallback getSessionHandler(Owner owner) {
            return owner.sessionHandler;
        }
    }
}
