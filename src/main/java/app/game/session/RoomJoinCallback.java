/*
 * Receives the game session loaded for a match. On success it stores any non-null game on the
 * match and schedules PendingFlushCallback to release the waiting actions afterwards. On failure
 * it drains and fails those actions at once and marks the match for slow retry.
 */
package app.game.session;

import app.game.model.GameSession;
import app.render.task.Callback;
import app.clock.sync.DateFormatter;
import app.render.task.Action;
import java.util.List;

public class RoomJoinCallback extends Callback.Adapter<GameSession> {

    public final MatchSession session;

    public RoomJoinCallback(MatchSession room) {
        this.session = room;
    }

    @Override
    public void onSuccess(GameSession data) {
        // A null game leaves the match's previous game in place, but the waiting actions are still
        // flushed.
        if (data != null) {
            MatchSession.setMatch(this.session, data);
        }
        MatchSession.providerOf(this.session).runAfter(new PendingFlushCallback(this));
    }

    public void onError(Exception exception) {
        List<Action> list;
        // This is the same drain as PendingFlushCallback.handleError, but it runs immediately
        // instead of being scheduled.
        synchronized (MatchSession.getLock(this.session)) {
            list = MatchSession.getPendingCallbacks(this.session);
            MatchSession.setPendingCallbacks(this.session, null);
            MatchSession.setLastLoadTime(this.session, DateFormatter.now());
            MatchSession.setSlowRetry(this.session, true);
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).onError(exception);
            }
        }
    }
}
