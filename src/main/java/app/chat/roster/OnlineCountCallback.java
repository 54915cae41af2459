/*
 * Receives an online member count, possibly on another thread, and records it on the manager under
 * the manager's refresh lock, together with the next refresh time. Success stores the count and
 * sets that time to now plus 30000. Failure leaves the count alone and sets the time to now plus
 * 90000.
 */
package app.chat.roster;

import app.logging.Logs;
import app.nav.AppContext;
import app.network.managers.CachingSource;
import app.render.task.Callback;

public class OnlineCountCallback extends Callback.ThreadSafeCallback {
    public final UserManager manager;

    public OnlineCountCallback(UserManager manager) {
        this.manager = manager;
    }

    public void onCount(Long onlineCount) {
        long added = 0;
        if (!((CachingSource) this.manager).isLoggedIn()) {
            // When the manager is not logged in, one is added to the reported count; for example,
            // 41 online becomes 42.
            added = 0 + 1;
        }
        Long total = Long.valueOf(onlineCount.longValue() + added);
        // The count and the time are written inside one lock, so a reader holding the same lock
        // sees both from the same update.
        synchronized (UserManager.getRefreshLock(this.manager)) {
            UserManager.setMemberCount(this.manager, total.longValue());
            UserManager.setLastRefreshTime(this.manager, AppContext.instance().now() + 30000);
        }
    }

    public void handleSuccess(Object result) {
        onCount((Long) result);
    }

    public void handleError(Exception error) {
        Logs.debug("Error obtaining ONLINE count via chat.", error);
        // wait longer before the next attempt after a failure
        synchronized (UserManager.getRefreshLock(this.manager)) {
            UserManager.setLastRefreshTime(this.manager, AppContext.instance().now() + 60000 + 30000);
        }
    }
}
