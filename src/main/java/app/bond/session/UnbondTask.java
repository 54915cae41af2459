/*
 * Completes BondSession.removeBond once the backend call succeeds: unless localOnly is set, it
 * removes the first entry whose pair equals the user, and in both cases hands the caller's action
 * to addCallback so it runs after the next sync merge. Errors reach the action directly and leave
 * the session untouched.
 */
package app.bond.session;

import app.account.status.User;
import app.account.contact.Contact;
import app.id.Box;
import app.render.task.Action;

public class UnbondTask extends Action.ThreadSafeAction {
    public final Action callback;
    public final BondSession session;
    public final boolean localOnly;
    public final User userKey;

    public UnbondTask(BondSession session, boolean localOnly, User userKey, Action callback) {
        this.session = session;
        this.localOnly = localOnly;
        this.userKey = userKey;
        this.callback = callback;
    }

    public void handleDone() {
        if (!localOnly) {
            for (int i = 0; i < session.getEntries().size(); i++) {
                Contact e = session.getEntries().get(i);
                Box.ComparableBox k = e.getPair();
                if (k.equals(userKey)) {
                    session.getEntries().remove(i);
                    break;
                }
            }
        }
        session.addCallback(callback);
    }

    public void handleError(Exception e) {
        callback.onError(e);
    }
}
