/*
 * Completes a page fetch for a GameSession. A non-null page is stored and a null one sets backoff;
 * either way the room entry is refreshed. Under the session's lock it takes and clears the pending
 * action list, stamps the refresh time and sets the busy flag. It then notifies each action it
 * took outside the lock: onDone on success, onError on failure.
 */
package app.game.session;

import java.util.List;
import app.render.task.Action;
import app.render.task.Callback;
import app.clock.sync.DateFormatter;
import app.game.model.Page;

public class GameFetchCallback extends Callback<Page> {
    public final GameSession owner;

    public GameFetchCallback(GameSession owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Page value) {
        if (value != null) {
            GameSession.setPage(this.owner, value);
        } else {
            GameSession.setBackoff(this.owner, true);
        }

        this.owner.getRoomClient().refreshEntry(Callback.DEFAULT, GameSession.getSettings(this.owner).id(), this.owner.getUserId());
        final List<Action> result;


        // Taking and clearing the list in one locked step means each action taken here is notified
        // once by this call.
        synchronized (GameSession.lockOf(this.owner)) {
            result = GameSession.pendingOf(this.owner);
            GameSession.setPendingActions(this.owner, null);
            GameSession.setLastRefresh(this.owner, DateFormatter.now());
            GameSession.setBusy(this.owner, false);
        }

        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                result.get(i).onDone();
            }
        }
    }

    public void onError(Exception error) {
        final List<Action> result;

        synchronized (GameSession.lockOf(this.owner)) {
            result = GameSession.pendingOf(this.owner);
            GameSession.setPendingActions(this.owner, null);
            GameSession.setLastRefresh(this.owner, DateFormatter.now());
            // Unlike the success path, a failure leaves busy set to true.
            GameSession.setBusy(this.owner, true);
        }

        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                result.get(i).onError(error);
            }
        }
    }
}
