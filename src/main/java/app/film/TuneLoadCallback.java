/*
 * Receives the fully buffered source and wraps all of its bytes in a new tune; any exception is
 * reported as an IoError that names the source.
 */
package app.film;

import app.glyph.error.IoError;
import app.io.buffer.BufferSource;
import app.io.buffer.CloseAwareSource;
import app.render.task.Callback;
import app.storage.DataSource;

public final class TuneLoadCallback implements BufferSource.Callback<CloseAwareSource> {
    public final Callback<Tune> callback;
    public final DataSource source;

    public TuneLoadCallback(Callback<Tune> callback, DataSource source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public void accept(CloseAwareSource input) {
        try {
            callback.onSuccess(Tune.fromBytes(input.takeBytes(input.size())));
        } catch (Exception e) {
            callback.onError(new IoError(e, "Error loading " + source));
        }
    }
}
