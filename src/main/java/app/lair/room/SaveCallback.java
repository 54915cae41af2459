/*
 * Completes a save: the EntryResult is stored in owner.resultCache under entry only when the User
 * captured as matchId equals owner.getUserId() at the moment the result arrives. next is told of
 * every result and every error, whether or not anything was cached.
 */
package app.lair.room;

import app.account.status.User;
import app.cache.entry.EntryResult;
import app.cache.entry.EntryWrapper;
import app.render.task.Callback;

public class SaveCallback extends Callback<EntryResult> {
    public final RoomGateway owner;
    public final User matchId;
    public final EntryWrapper entry;
    public final Callback next;

    public SaveCallback(RoomGateway owner, User matchId, EntryWrapper entry, Callback next)
    {
        this.owner = owner;
        this.matchId = matchId;
        this.entry = entry;
        this.next = next;
    }

    @Override
    public void onSuccess(EntryResult result) {
        //only cache the result while the user is still the current one
        if ((matchId.equals(owner.getUserId()))) {
            owner.resultCache.store(entry, result);
        }
        next.onSuccess(result);
    }

    @Override
    public void onError(Exception e) {
        next.onError(e);
    }
}
