/*
 * Applies the result of a poll sent by WorldManager.takeNext. Under the load lock, the items are
 * kept only when no load is running and the cached source still equals the one the poll was sent
 * with. Each kept item is pushed into the ring buffer, and the cached source advances to that
 * item's meta. Success clears dirty; failure sets it, so the next poll waits three times the
 * polling rate. Both paths clear refreshing so that another poll can start.
 */
package app.game.session;

import app.game.model.Routed;
import app.render.task.Callback;
import app.id.IdList;
import app.id.Uid;
import app.logging.Logs;

public class PollCallback<X> extends Callback<IdList<Routed<X>, Routed.RouteKey>> {
    public final WorldManager manager;
    public final Uid expectedSource;

    public PollCallback(WorldManager manager, Uid expectedSource) {
        this.manager = manager;
        this.expectedSource = expectedSource;
    }

    @Override
    public void onSuccess(IdList<Routed<X>, Routed.RouteKey> values) {
        this.onPollResult(values);
    }

    public void onPollResult(IdList<Routed<X>, Routed.RouteKey> values) {
        synchronized (WorldManager.getLoadLock(this.manager)) {
            if (!WorldManager.isLoading(this.manager))
                if (WorldManager.getCachedSource(this.manager) != null)
                    if (WorldManager.getCachedSource(this.manager).equals(this.expectedSource)) {
                        for (long i = 0; i < values.size(); i++) {
                            WorldManager.getBuffer(this.manager).push(values.get(i).getValue());
                            WorldManager.setCachedSource(this.manager, values.get(i).getMeta());
                        }
                    }

            WorldManager.setRefreshing(this.manager, false);
            WorldManager.setDirty(this.manager, false);
        }
    }

    @Override
    public void onError(Exception error) {
        Logs.error("Error polling for latest data.", error);

        WorldManager.setRefreshing(this.manager, false);
        WorldManager.setDirty(this.manager, true);
    }
}
