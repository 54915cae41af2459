/*
 * Wraps another action so that, when it completes, a checkpoint for the location, user and current
 * timestamp is stored in the room client's bounded cache if the user is the client's own user. The
 * wrapped action is completed afterwards either way, and errors pass straight through.
 * CloseGameTask removes what this stores.
 */
package app.game.session;

import app.account.status.User;
import app.cache.BoundedCache;
import app.clock.sync.DateFormatter;
import app.game.model.Checkpoint;
import app.game.model.Location;
import app.render.task.Action;

public class OwnerCheckTask extends Action {

    public final RoomClient client;
    public final User user;
    public final Location location;
    public final Action action;

    public OwnerCheckTask(final RoomClient client, final User user, final Location location, final Action action) {
        this.client = client;
        this.user = user;
        this.location = location;
        this.action = action;
    }

    @Override
    public void onDone() {
        // Only the local user's own entries are cached.
        if (user.equals(client.getUserId())) {
            final BoundedCache cache = RoomClient.getCache(client);
            final Location location = this.location;
            // The timestamp is taken when the operation completes, not when this task was built.
            cache.put(location, Checkpoint.create(location, user, DateFormatter.timestamp()));
        }
        // The cache is updated before the wrapped action's onDone runs, so that action can read
        // the new checkpoint.
        action.onDone();
    }

    @Override
    public void onError(final Exception ex) {
        action.onError(ex);
    }
}
