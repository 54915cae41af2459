/*
 * Receives the buffer produced from a DataSource and turns its bytes into a ByteFilm for the
 * waiting callback. Read errors become an IoError that names the source.
 */
package app.film;

import app.glyph.error.IoError;
import app.io.buffer.BufferSource;
import app.io.buffer.CloseAwareSource;
import app.render.task.Callback;
import app.storage.DataSource;

public final class FilmLoadCallback implements BufferSource.Callback<CloseAwareSource> {
    public final Callback consumer;
    public final DataSource name;

    public FilmLoadCallback(Callback consumer, DataSource name) {
        this.consumer = consumer;
        this.name = name;
    }

    @Override
    public void accept(CloseAwareSource buf) {
        try {
            // An empty source counts as success with a null film, which DeferredFilm stores as no
            // film at all.
            if (buf.size() == 0) {
                this.consumer.onSuccess(null);
            } else {
                byte[] data = buf.takeBytes(buf.size());
                this.consumer.onSuccess(new Film.ByteFilm(data));
            }
        } catch (Exception e) {
            this.consumer.onError(new IoError(e, "Error loading " + this.name));
        }

    }
}
