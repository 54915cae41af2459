/*
 * Decodes all characters of a CharDecodingSource into a String for a render-task Callback. Read
 * failures are reported as an IoError whose message template takes the DataSource.
 */
package app.loader2;

import app.glyph.error.IoError;
import app.io.buffer.BufferSource;
import app.io.buffer.CharDecodingSource;
import app.render.task.Callback;
import app.storage.DataSource;

public final class StringLoadListener implements BufferSource.Callback<CharDecodingSource> {

    public final Callback holder;
    public final DataSource description;

    public StringLoadListener(final Callback value, final DataSource description) {
        this.holder = value;
        this.description = description;
    }

    @Override
    public void accept(final CharDecodingSource source) {
        final String output;
        try {
            output = source.readAllChars().toString();
        } catch (Exception e) {
            holder.onError(new IoError(e, "Error loading \"{0}\".", description));
            return;
        }
        // onSuccess sits outside the try, so an exception it throws is not turned into onError.
        holder.onSuccess(output);
    }

}
