/*
 * Holds audio bytes in mp3 or wav form and hands them to the asset loader as a sound or as music.
 * ByteTune is reference-counted: the first retain writes the bytes to a temporary file
 * asynchronously when storage supports it, and requests made before the write finishes wait in
 * pending. TuneCleanupTask then gives waiting requests the file, or on failure lets them load from
 * the bytes. The last release schedules deletion of the file and fails any requests still waiting.
 * The static load reads a whole DataSource into a new ByteTune.
 */
package app.film;

import app.audio.sound.Sound2;
import app.audio.sound.SoundHandler;
import app.feature.trigger.Triggered;
import app.glyph.error.GeneralError;
import app.image.codec.ChunkSignature;
import app.image.codec.PngSignature;
import app.io.buffer.ChunkedSource;
import app.io.buffer.CloseAwareSource;
import app.loader2.AbstractSerializer;
import app.loader2.ByteString;
import app.loader2.FileWriter;
import app.logging.Logs;
import app.nav.AppContext;
import app.refcount.RefCounted;
import app.render.task.Callback;
import app.render.task.Worker;
import app.storage.DataSource;
import app.storage.StorageFile;
import audio.music.background.Music2;
import audio.music.background.MusicSource;

import java.util.ArrayList;
import java.util.List;

public abstract class Tune implements SoundHandler, MusicSource, RefCounted {
    public static final ByteString.LeafByteString TUNE_KEY = ByteString.fromAscii("tune");
    /**
     * The chunk signature, the PNG signature and TUNE_KEY joined in that order.
     */
    public static final ByteString.RopeByteString CODECS = ByteString.concat(new ByteString[]{ChunkSignature.SIGNATURE, PngSignature.SIGNATURE, TUNE_KEY});
    public static final AudioFormat DEFAULT_FORMAT = AudioFormat.WAV;
    public static final AbstractSerializer<Tune> SERIALIZER = new TuneSerializer();

    public enum AudioFormat {
        MP3, WAV;
        public static final AudioFormat[] VALUES = values();
    }

    /**
     * All state is guarded by lock, which TuneCleanupTask also takes when the file write
     * completes.
     */
    static final class ByteTune extends Tune {
        public final Object lock;
        public int refCount;
        public byte[] bytes;
        /**
         * Temporary copy of bytes, set by TuneCleanupTask and cleared on the final release.
         */
        public StorageFile file;
        /**
         * True when requests may use bytes directly without waiting for a file: set when no write
         * was started or the write failed.
         */
        public boolean ready;
        /**
         * Requests queued until the temporary write completes, then resolved with the file or
         * failed.
         */
        public List<Callback<DataSource>> pending;

        public ByteTune(byte[] bytes) {
            lock = new Object();
            refCount = 0;
            this.bytes = bytes;
            this.file = null;
            this.ready = false;
            this.pending = new ArrayList<>(2);
        }

        @Override
        public void loadSound(Callback<Sound2> callback) {
            loadSoundWith(callback, AppContext.getFeatures().getTrigger());
        }

        @Override
        public byte[] getBytes() {
            return bytes;
        }

        @Override
        public void clearBytes() {
            bytes = null;
        }

        @Override
        public void retain() {
            synchronized (lock) {
                // Only the move from zero to one starts work; later calls just count.
                if (refCount == 0) {
                    refCount = 1;
                    // The first retain copies the data to a temporary file; requests made meanwhile wait in pending.
                    if (bytes != null && AppContext.getStorage().supports(StorageFile.StorageType.STORE_TEMP)) {
                        String ext;
                        // Data matching the chunk signature is named wav; any other data gets the
                        // mp3 extension.
                        if (ChunkSignature.matchesSignature(bytes)) {
                            ext = "wav";
                        } else {
                            ext = "mp3";
                        }
                        StorageFile file = AppContext.getStorage().createTempFile(ext);
                        // Completion is handled by TuneCleanupTask, which sets file and drains
                        // pending.
                        FileWriter.writeBytesAsync(new TuneCleanupTask(this, file), bytes, file);
                    } else {
                        ready = true;
                    }
                } else {
                    refCount += 1;
                }
            }
        }

        /**
         * The checks run in order: not retained gives Sound2.SILENT, a file loads from the file,
         * ready loads from bytes (or silence once cleared), and otherwise the request is queued;
         * the callback may run while the lock is held.
         */
        public void loadSoundWith(Callback<Sound2> callback, Triggered config) {
            synchronized (lock) {
                if (refCount == 0) {
                    Logs.error("Tune.newSound not retained (=0).");
                    callback.onSuccess(Sound2.SILENT);
                } else if (file == null) {
                    if (ready) {
                        if (bytes != null) {
                            AppContext.getAssets().loadSound(callback, new DataSource.ByteSource(bytes), config);
                        } else {
                            callback.onSuccess(Sound2.SILENT);
                        }
                    } else {
                        pending.add(new TuneSoundCallback(this, callback, config));
                    }
                } else {
                    AppContext.getAssets().loadSound(callback, file, config);
                }
            }
        }

        @Override
        public void load(Callback<Music2> callback) {
            loadWith(callback, AppContext.getFeatures().getTrigger());
        }

        /**
         * Same decision order as loadSoundWith, but for music, with Music2.SILENCE as the empty
         * result.
         */
        @Override
        public void loadWith(Callback<Music2> callback, Triggered trigger) {
            synchronized (lock) {
                if (refCount == 0) {
                    Logs.error("Tune.newMusic not retained (=0).");
                    callback.onSuccess(Music2.SILENCE);
                } else if (file == null) {
                    if (ready) {
                        if (bytes != null) {
                            AppContext.getAssets().loadMusic(callback, new DataSource.ByteSource(bytes), trigger);
                        } else {
                            callback.onSuccess(Music2.SILENCE);
                        }
                    } else {
                        pending.add(new TuneMusicCallback(this, callback, trigger));
                    }
                } else {
                    AppContext.getAssets().loadMusic(callback, file, trigger);
                }
            }
        }

        @Override
        public void release() {
            synchronized (lock) {
                refCount -= 1;
                // File deletion goes to the executor at minimum priority; ready is reset so a
                // later retain starts a fresh write, and queued requests fail.
                if (refCount == 0) {
                    if (file != null) {
                        StorageFile file = this.file;
                        AppContext.getExecutor().submit(new TuneDeleteTask(this, file), Worker.Priority.MIN);
                        this.file = null;
                    }
                    ready = false;
                    for (int i = 0; i < pending.size(); i++) {
                        pending.get(i).onError(new GeneralError("Already released."));
                    }
                    pending.clear();
                }
            }
        }

        @Override
        public String toString() {
            // Shows null for file when no temporary copy exists.
            return "Tune \"" + file + "\"";
        }
    }

    public static Tune fromBytes(byte[] bytes) {
        return new Tune.ByteTune(bytes);
    }

    public static void load(Callback<Tune> callback, DataSource source) {
        // The whole source is buffered and TuneLoadCallback turns its bytes into a ByteTune.
        CloseAwareSource input = CloseAwareSource.of(ChunkedSource.of(source.open()));
        input.setProcessor(new TuneLoadCallback(callback, source));
    }


    /**
     * Returns the audio data of this tune in mp3 or wav format, or null once it has been cleared.
     *
     * @return the audio bytes
     */
    public abstract byte[] getBytes();

    /**
     * After this, getBytes returns null and prepare fails.
     */
    public abstract void clearBytes();

    /**
     * Readies the tune to be stored in a track (SaveTrackAction): it must still hold its audio
     * data, so a cleared tune fails here.
     */
    public void prepare() throws app.glyph.error.RecoverableError {
        if (getBytes() == null) {
            throw new app.glyph.error.RecoverableError("Music data not loaded.");
        }
    }
}
