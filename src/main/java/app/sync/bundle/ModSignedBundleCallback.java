/*
 * Reads the session holder back from a SaveStore save file. Part 0 must begin with the store's
 * preferences digest, and a mismatch is reported as an error; the bundle value after it is
 * skipped. Part 1 is decoded through requestSource and delivered, and any later part is an error.
 */
package app.sync.bundle;

import app.glyph.error.IoError;
import app.io.buffer.BufferSource;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.DataInputSource;
import app.render.task.Callback;
import app.storage.DataSource;
import app.transport.session.SessionHolder;

public class ModSignedBundleCallback implements BufferSource.Processor<DataInputSource> {

    public final SaveStore store;
    public final Callback callback;
    public final DataSource file;
    /**
     * Advances after each handled part; it stays put after a header mismatch or an exception.
     */
    public int partIndex;

    public ModSignedBundleCallback(SaveStore store, Callback callback, DataSource file) {
        this.store = store;
        this.callback = callback;
        this.file = file;
        this.partIndex = 0;
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public void process(DataInputSource source) {
        try {
            switch (partIndex) {
                case 0: {
                    for (int i = 0; i < store.preferences().digest().length; i++) {
                        // Compared byte by byte; unlike ModBundleLoadCallback, a differing byte is
                        // an error here, not a null result.
                        if (source.read() != store.preferences().digest()[i]) {
                            callback.onError(new IoError("Signature does not match."));
                            source.close();
                            return;
                        }
                    }

                    ControlAwareReader reader = new ControlAwareReader(source);
                    store.dataSource().skipValue(reader);
                    break;
                }

                case 1: {
                    ControlAwareReader reader = new ControlAwareReader(source);
                    // The decoded value is cast to SessionHolder, so another type ends in the
                    // catch block as a load error.
                    SessionHolder result = (SessionHolder) store.requestSource().readValue(reader);
                    reader.close();
                    callback.onSuccess(result);
                    break;
                }

                default:
                    source.close();
                    callback.onError(new IoError("Too many parts returned."));
                    break;
            }

            partIndex++;
        } catch (Exception exc) {
            try {
                source.close();
            } catch (Exception ignore) {
            }
            callback.onError(new IoError(exc, "Error loading " + file));
        }
    }
}
