/*
 * Adapts an EntryResult callback to an Action: success drops the result and calls done.onDone(),
 * and an error is handed to done.onError with the same exception.
 */
package app.lair.room;

import app.cache.entry.EntryResult;
import app.render.task.Action;
import app.render.task.Callback;

public class DoneCallback extends Callback<EntryResult> {
    public final RoomGateway owner;
    public final Action done;

    public DoneCallback(RoomGateway owner, Action done)
    {
        this.owner = owner;
        this.done = done;
    }

    @Override
    public void onSuccess(EntryResult result) {
        done.onDone();
    }

    @Override
    public void onError(Exception e) {
        done.onError(e);
    }
}
