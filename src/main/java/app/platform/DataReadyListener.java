/*
 * Receives a loaded data source, reads all its bytes and queues a DataLoadTask on the
 * PlatformApplication, so decoding happens later in the worker's onReady. The fields only carry
 * the decoding settings and the callback through to that task.
 */
package app.platform;

import app.font.shader.GLTextureAtlas;
import app.glyph.error.IoError;
import app.graphics.texture.Texture;
import app.io.buffer.BufferSource;
import app.io.buffer.CloseAwareSource;
import app.render.task.Callback;
import app.storage.DataSource;

/**
 * Loads data into the data holder.
 */
public class DataReadyListener implements BufferSource.Callback<CloseAwareSource> {

    public final PlatformApplication loader;
    public final DataSource source;
    public final PlatformApplication.CallbackType type;
    public final Callback callback;

    public final Texture.TextureFilter options;

    public final boolean buffered;
    public final GLTextureAtlas filter;

    /**
     * The parameter order (options, filter, buffered, source) differs from PixmapLoader's
     * constructor, so arguments must be matched by position with care.
     */
    public DataReadyListener(PlatformApplication loader, PlatformApplication.CallbackType type, Callback callback, Texture.TextureFilter options, GLTextureAtlas filter, boolean buffered, DataSource source) {
        this.loader = loader;
        this.type = type;
        this.callback = callback;

        this.options = options;

        this.filter = filter;
        this.buffered = buffered;
        this.source = source;
    }

    @Override
    public void accept(CloseAwareSource input) {
        try {
            byte[] data = input.takeBytes(input.size());
            loader.enqueue(new DataLoadTask(this, data));
        } catch (Throwable ex) {
            // The pending load is released here because no task was queued to release it.
            this.callback.onError(new IoError(ex, "Error loading: " + source));
            PlatformApplication.releasePendingLoad(loader);
        }
    }

}
