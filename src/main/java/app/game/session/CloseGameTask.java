/*
 * Wraps another action so that, when it completes, the location's entry is removed from the room
 * client's cache if the user is the client's own user, and the wrapped action is then completed.
 * Errors pass straight through to the wrapped action.
 */
package app.game.session;

import app.account.status.User;
import app.game.model.Location;
import app.render.task.Action;

public class CloseGameTask extends Action {

    public final RoomClient client;
    public final User user;
    public final Location location;
    public final Action action;

    public CloseGameTask(final RoomClient client, final User user, final Location location, final Action action) {
        this.client = client;
        this.user = user;
        this.location = location;
        this.action = action;
    }

    @Override
    public void onDone() {
        // The removal happens before the wrapped action's onDone runs, so that action already sees
        // the location gone from the cache.
        if (this.user.equals(this.client.getUserId())) {
            RoomClient.getCache(this.client).remove(this.location);
        }
        this.action.onDone();
    }

    @Override
    public void onError(final Exception ex) {
        this.action.onError(ex);
    }
}
