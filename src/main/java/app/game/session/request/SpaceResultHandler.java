package app.game.session.request;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.id.Identifiable;
import app.id.IdList;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the response to a {@link SpaceStore} range query.
 * Reads the count-prefixed entries from the channel, registers each with
 * the {@link SpaceStore} and hands the list to the callback; a refused
 * request passes the error read from the channel to the callback.
 *
 * @see SpaceStore
 * @see ConnectionHandle.Receiver
 */
public class SpaceResultHandler implements ConnectionHandle.Receiver {

    public final SpaceStore store;
    public final Callback callback;
    public final boolean isSynchronous;

    /**
     * @param store the {@link SpaceStore}
     * @param callback the {@link Callback callback}
     *        that receives the entries or the error
     * @param isSynchronous flag passed on when the entries are delivered
     */
    public SpaceResultHandler(final SpaceStore store, final Callback callback, final boolean isSynchronous) {
        this.store = store;
        this.callback = callback;
        this.isSynchronous = isSynchronous;
    }

    public void onResult(final ControlAwareReader buffer, final int version) {
        if (buffer.readBoolean()) {
            // The count is a long, and each entry is decoded straight from the stream in order.
            final long nrOfEntries = buffer.readLong();
            // A negative count is reported through the callback, and nothing further is read from
            // the buffer.
            if (nrOfEntries < 0) {
                this.callback.onError(new IllegalArgumentException("Invalid entry count: " + nrOfEntries));
                return;
            }
            final List<Identifiable> entities = new ArrayList<>();
            for (long i = 0; i < nrOfEntries; i++) {
                // Each entry is registered with the store as soon as it is decoded, so entries
                // read before a later decode failure are already registered.
                final Identifiable nextEntity = (Identifiable) this.store.createDecoder().readValue(buffer);
                SpaceStore.addEntry(this.store, nextEntity);
                entities.add(nextEntity);
            }
            // The list is built only after every entry has been read, and sized with the exact
            // number that were decoded.
            final IdList result = new IdList((long) entities.size());
            for (final Identifiable entity : entities) {
                result.add(entity);
            }
            SpaceStore.fetchEntries(this.store, this.callback, result, this.isSynchronous);
        } else {
            // A false leading flag means the server refused the request, and the stream then
            // carries an AppError instead of entries.
            this.callback.onError((Exception) AppError.read(buffer));
        }
    }

    public void onError(final Exception e) {
        this.callback.onError(e);
    }
}
