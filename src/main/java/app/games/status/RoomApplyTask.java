/*
 * Second step of saving an edited room: it receives the Boolean result of the realm's sheet access
 * check and then sends every room setting to the realm. onSuccess hands the result to applyRoom,
 * which reads the room's fields and calls dispatchOpen or dispatchSync with a new
 * RoomApplyCallback. That callback finishes the flow. onError closes the progress dialog, shows
 * the error and re-enables Apply.
 */
package app.games.status;

import app.render.task.Callback;
import app.crypto.identity.Keyring.SecretKey;
import app.account.status.User;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.film.Picture;
import app.id.Level;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;
import app.ui.state.ActivationState;

/**
 * Save task.
 */
public class RoomApplyTask extends Callback<Boolean>
{
    /** Callbacks. */
    public final RoomApplyClickListener owner;

    /** Progress dialog. */
    public final Dialogs.ProgressDialog progress;

    /** Room being applied. */
    public final RoomData room;

    /**
     * Create the listener.
     */
    public RoomApplyTask
        (final RoomApplyClickListener owner,
         final Dialogs.ProgressDialog progress,
         final RoomData room)
    {
        this.owner    = owner;
        this.progress = progress;
        this.room     = room;
    }

    /**
     * Send the room settings to the realm.
     */
    public void applyRoom(final Boolean open)
    {
        // A new callback is made for each send; it reaches back into this task for the progress
        // dialog, the room and the owner.
        final RoomApplyCallback callback = new RoomApplyCallback(this);
        // All values are read from the RoomData given to the constructor, the room the edit view
        // returned when Apply was clicked.
        final EntryWrapper id = this.room.getOwnerId();
        final User user = this.room.getUser();
        
        final String name = this.room.getName();
        final String info = this.room.getInfo();
        
        final Picture picture = this.room.get();
        final int capacity = this.room.getCapacity();
        
        final String website = this.room.getWebsite();
        final String[] hosts = this.room.getHosts();
        final String path = this.room.getPath();
        
        final SecretKey salt = this.room.getSalt();
        final boolean locked = this.room.isLocked();
        final boolean joinable = this.room.isJoinable();
        final Level type = this.room.getType();

        // open comes from the result of checkSheetAccess. true sends dispatchOpen and false sends
        // dispatchSync, both with the same argument list in the same order.
        if (open) {
            RoomEditorFlow.RoomEditorContent.getRealm(this.owner.content).dispatchOpen
                (callback, id, user, name, info, picture, capacity, website, hosts, path,
                 salt, locked, joinable, type);
        }
        else {
            RoomEditorFlow.RoomEditorContent.getRealm(this.owner.content).dispatchSync
                (callback, id, user, name, info, picture, capacity, website, hosts, path,
                 salt, locked, joinable, type);
        }
    }

    @Override
    public void onSuccess(final Boolean result)
    {
        // result is unboxed in applyRoom's if, so it must be non-null there.
        applyRoom(result);
    }

    /**
     * Handle error response.
     */
    @Override
    public void onError(final Exception e)
    {
        progress.dismiss();
        Dialogs.showError(e);
        // Re-enables Apply, which RoomApplyClickListener disabled before starting the access
        // check.
        RoomEditorFlow.RoomEditorContent.getDialog(this.owner.content).setItemStatus(0, ActivationState.ENABLED_HIGHLIGHTED);
    }
}
