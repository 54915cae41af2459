/*
 * Finishes a load on the worker queue: it holds the raw bytes read by DataReadyListener and, when
 * the DelayedWorker calls onReady, decodes them through the owner's PlatformApplication according
 * to the owner's CallbackType. Every branch reports progress 1.0 and then passes the decoded
 * result to onSuccess, and exceptions become an IoError naming the source.
 */
package app.platform;

import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.render.task.DelayedWorker;

/**
 * Decodes graphics data when loading is ready.
 */
public class DataLoadTask extends DelayedWorker {

    public final DataReadyListener owner;
    public final byte[] data;

    public DataLoadTask(DataReadyListener owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onReady() {
        try {
            // Options, filter and buffered are read from the owner, so the DataReadyListener that
            // created this task decides how decoding is done.
            switch (owner.type) {
                case BITMAP:
                    this.owner.callback.onProgress(1.0f);
                    this.owner.callback.onSuccess(this.owner.loader.wrap(data));
                    break;
                case IMAGE:
                    this.owner.callback.onProgress(1.0f);
                    this.owner.callback.onSuccess(this.owner.loader.decodeTexture(data, this.owner.options, this.owner.filter, this.owner.buffered));
                    break;
                case IMAGE_BUFFERED:
                    this.owner.callback.onProgress(1.0f);
                    this.owner.callback.onSuccess(this.owner.loader.decodeTextureBatch(data, this.owner.options, this.owner.buffered));
                    break;
                case PATTERN:
                    this.owner.callback.onProgress(1.0f);
                    this.owner.callback.onSuccess(this.owner.loader.decodeReadable(data, this.owner.options, this.owner.buffered));
                    break;
                case PATTERN_BUFFERED:
                    this.owner.callback.onProgress(1.0f);
                    this.owner.callback.onSuccess(this.owner.loader.decodeRenderer(data, this.owner.options, this.owner.buffered));
                    break;
                default:
                    throw new RuntimeWrapperException("Callback type not implemented: " + this.owner.callback);
            }
        } catch (Exception ex) {
            // An exception thrown by onSuccess also lands here, so the callback can receive
            // onError after onSuccess.
            this.owner.callback.onError(new IoError(ex, "Error loading graphic: " + this.owner.source));
        }

        // release now!
        PlatformApplication.releasePendingLoad(this.owner.loader);
    }

}
