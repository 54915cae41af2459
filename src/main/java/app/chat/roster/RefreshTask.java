/*
 * After a document operation completes, copies the given document into the manager's session
 * object when their ids match, and into the team cache entry with the same id when one exists. It
 * then reports completion. Both updates happen in place, so existing references see the new
 * values.
 */
package app.chat.roster;

import app.account.status.Doc;
import app.id.Box;
import app.render.task.Action;

public class RefreshTask extends Action.ThreadSafeAction {
    public final Action callback;
    public final Doc item;
    public final UserManager manager;

    public RefreshTask(UserManager manager, Doc item, Action callback) {
        this.manager = manager;
        this.item = item;
        this.callback = callback;
    }

    public void handleDone() {
        // A null session is skipped. The id comparison goes through ComparableBox equality.
        if (UserManager.getSession(this.manager) != null && ((Box.ComparableBox) UserManager.getSession(this.manager).id()).equals(this.item.id())) {
            UserManager.getSession(this.manager).copyFrom(this.item);
        }
        // The document can update both the session and a cached team, since the two checks are
        // independent.
        if (UserManager.getTeamCache(this.manager).containsKey(this.item.id())) {
            UserManager.getTeamCache(this.manager).get(this.item.id()).copyFrom(this.item);
        }
        this.callback.onDone();
    }

    public void handleError(Exception error) {
        this.callback.onError(error);
    }
}
