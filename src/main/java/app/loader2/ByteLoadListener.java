/*
 * Reads every byte a CloseAwareSource reports and hands the array to a render-task Callback. Any
 * failure becomes an IoError that names the DataSource being loaded.
 */
package app.loader2;

import app.glyph.error.IoError;
import app.io.buffer.BufferSource;
import app.io.buffer.CloseAwareSource;
import app.render.task.Callback;
import app.storage.DataSource;

public final class ByteLoadListener implements BufferSource.Callback<CloseAwareSource> {

    public final Callback holder;
    public final DataSource description;

    public ByteLoadListener(final Callback value, final DataSource description) {
        this.holder = value;
        this.description = description;
    }

    @Override
    public void accept(final CloseAwareSource source) {
        try {
            final byte[] bytes = source.takeBytes(source.size());

            // onSuccess runs inside the try, so an exception it throws also reaches
            // holder.onError.
            holder.onSuccess(bytes);
        } catch (Exception e) {
            holder.onError(new IoError(e, "Error loading " + description));
        }
    }

}
