/*
 * After the backend call sent by BondSession.cancelRequest succeeds, removes the first local entry
 * whose pair equals the user and that user's outgoing request, then passes the caller's action to
 * addCallback so it completes only after a fresh sync. Errors go straight to the action.
 */
package app.bond.session;

import app.account.status.User;
import app.account.contact.Contact;
import app.id.Box;
import app.render.task.Action;

public class RemoveFriendTask extends Action.ThreadSafeAction {
    public final Action callback;
    public final BondSession session;
    public final User userKey;

    public RemoveFriendTask(BondSession session, User userKey, Action callback) {
        this.session = session;
        this.userKey = userKey;
        this.callback = callback;
    }

    public void handleDone() {
        for (int i = 0; i < session.getEntries().size(); i++) {
            Contact e = session.getEntries().get(i);
            Box.ComparableBox k = e.getPair();
            if (k.equals(userKey)) {
                session.getEntries().remove(i);
                break;
            }
        }

        session.getOutgoingRequests().remove(userKey);
        session.addCallback(callback);
    }

    public void handleError(Exception e) {
        callback.onError(e);
    }
}
