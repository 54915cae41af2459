/*
 * Reads the slot table back from a bundle file written by SaveTask. Part 0 must begin with the
 * provider's digest, and a mismatch is reported as an error; the bundle value after it is skipped
 * through the decoder. Part 1 is read by SlotTable.FACTORY with the encoder and delivered, and any
 * later part is an error.
 */
package app.sync.bundle;

import app.game.session2.SlotTable;
import app.glyph.error.IoError;
import app.io.buffer.BufferSource;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.DataInputSource;
import app.render.task.Callback;
import app.storage.DataSource;

public class SignedBundleCallback implements BufferSource.Processor<DataInputSource> {

    public final BundleProvider store;
    public final Callback callback;
    public final DataSource file;
    /**
     * Advances after each handled part; it does not move after a header mismatch or an exception.
     */
    public int partIndex;

    public SignedBundleCallback(BundleProvider store, Callback callback, DataSource file) {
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
                    for (int i = 0; i < store.getHasher().digest().length; i++) {
                        // Compared byte by byte; unlike BundleLoadCallback, a differing byte is an
                        // error here rather than a null result.
                        if (source.read() != store.getHasher().digest()[i]) {
                            callback.onError(new IoError("Signature does not match."));
                            source.close();
                            return;
                        }
                    }

                    ControlAwareReader reader = new ControlAwareReader(source);
                    store.getDecoder().skipValue(reader);
                    break;
                }

                case 1: {
                    ControlAwareReader reader = new ControlAwareReader(source);
                    // The encoder decodes the table's values, the same one SaveTask used to write
                    // them.
                    SlotTable result = SlotTable.FACTORY.read(reader, store.getEncoder());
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
