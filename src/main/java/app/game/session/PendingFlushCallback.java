/*
 * Finishes a room join for a match session. Under the session lock it takes and clears the list of
 * waiting actions, stamps the load time and sets the slow-retry flag. After releasing the lock it
 * tells each taken action of success or of the error.
 */
package app.game.session;

import app.clock.sync.DateFormatter;
import app.render.task.Action;
import java.util.List;

public class PendingFlushCallback extends Action.ThreadSafeAction {

    public final RoomJoinCallback owner;

    public PendingFlushCallback(RoomJoinCallback result) {
        this.owner = result;
    }

    public void handleDone() {
        List<Action> list;
        // The list is detached and the field nulled inside the lock, so two flushes cannot both
        // take the same actions; the actions themselves run after the lock is released.
        synchronized (MatchSession.getLock(this.owner.session)) {
            list = MatchSession.getPendingCallbacks(this.owner.session);
            MatchSession.setPendingCallbacks(this.owner.session, null);
            MatchSession.setLastLoadTime(this.owner.session, DateFormatter.now());
            MatchSession.setSlowRetry(this.owner.session, false);
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).onDone();
            }
        }
    }

    public void handleError(Exception exception) {
        List<Action> list;
        synchronized (MatchSession.getLock(this.owner.session)) {
            list = MatchSession.getPendingCallbacks(this.owner.session);
            MatchSession.setPendingCallbacks(this.owner.session, null);
            MatchSession.setLastLoadTime(this.owner.session, DateFormatter.now());
            // A failed load marks the session for slow retry, whereas handleDone clears that flag.
            MatchSession.setSlowRetry(this.owner.session, true);
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).onError(exception);
            }
        }
    }
}
