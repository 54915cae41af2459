/*
 * Decodes the bundle at the head of a SaveStore file and passes it to a callback, one part per
 * call to process. Part 0 must begin with the bytes of the store's preferences digest, followed by
 * the bundle value. Part 1 is only decoded when allowReuse is set. A header mismatch yields a
 * successful null result rather than an error, so a caller can pass over files that are not
 * bundles.
 */
package app.sync.bundle;

import app.glyph.error.IoError;
import app.io.buffer.BufferSource;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.DataInputSource;
import app.render.task.Callback;
import app.storage.DataSource;

public class ModBundleLoadCallback implements BufferSource.Processor<DataInputSource> {

    public final SaveStore store;
    public final Callback callback;
    /**
     * Counts handled parts; it is not advanced after a header mismatch or an exception.
     */
    public int partIndex;
    public final boolean allowReuse;
    /**
     * Used only to name the file in error messages.
     */
    public final DataSource file;


    public ModBundleLoadCallback(SaveStore store, Callback callback, boolean allowReuse, DataSource file) {
        this.store = store;
        this.callback = callback;
        this.allowReuse = allowReuse;
        this.file = file;
        this.partIndex = 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void process(DataInputSource source) {
        try {
            switch (partIndex) {
                case 0: {
                    // Compared byte by byte against the digest; the first differing byte ends
                    // processing with a null result.
                    for (int i = 0; i < store.preferences().digest().length; i++) {
                        if (source.read() != store.preferences().digest()[i]) {
                            callback.onSuccess(null);
                            source.close();
                            return;
                        }
                    }

                    // When reuse is allowed and the store is enabled, the bundle value is skipped
                    // here and decoded from part 1; otherwise it is decoded through dataSource and
                    // delivered now.
                    if (allowReuse && SaveStore.isEnabled(store)) {
                        ControlAwareReader reader = new ControlAwareReader(source);
                        store.dataSource().skipValue(reader);
                    } else {
                        ControlAwareReader reader = new ControlAwareReader(source);
                        Bundle2 result = (Bundle2) store.dataSource().readValue(reader);
                        reader.close();
                        callback.onSuccess(result);
                    }
                    break;
                }

                case 1: {
                    if (allowReuse) {
                        ControlAwareReader reader = new ControlAwareReader(source);
                        Bundle2 result = (Bundle2) store.dataSource().readValue(reader);
                        reader.close();
                        callback.onSuccess(result);
                    } else {
                        source.close();
                        callback.onError(new IoError("Too many parts returned: " + partIndex));
                    }
                    break;
                }

                default:
                    source.close();
                    callback.onError(new IoError("Too many parts returned: " + partIndex));
                    break;
            }

            partIndex++;
        } catch (Exception exc) {
            callback.onError(new IoError(exc, "Error loading " + file));
            try {
                source.close();
            } catch (Exception ignored) {
            }
        }
    }
}
