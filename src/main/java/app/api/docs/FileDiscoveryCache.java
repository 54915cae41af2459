/*
 * Keeps a discovery list in memory, guarded by lock, backed by a text file in storage. load serves
 * a deep copy of the memory list; if there is none, it reads and parses the file through
 * CacheParseCallback, which fills the memory list. save replaces the memory list and rewrites the
 * file.
 */
package app.api.docs;

import app.glyph.error.IoError;
import app.loader2.FileWriter;
import app.loader2.Loader2;
import app.render.task.Callback;
import app.store.Store;
import app.storage.StorageFile;

/**
 * Saves and loads the discovery document from local storage.
 */
public final class FileDiscoveryCache implements DiscoveryLoader {
    public RotaList discovery;
    public final Object lock = new Object();
    public final StorageFile file;

    public FileDiscoveryCache(StorageFile file) {
        this.file = file;
    }

    public static Object getLock(FileDiscoveryCache cache) {
        return cache.lock;
    }

    /**
     * Does not lock. CacheParseCallback takes the lock around this call.
     */
    public static RotaList setDiscovery(FileDiscoveryCache cache, RotaList discovery) {
        cache.discovery = discovery;
        return discovery;
    }

    public static FileDiscoveryCache createDefault() {
        StorageFile store = Store.getCoreStore("rota");
        StorageFile file = store.resolve("discovery.conf");
        return create(file);
    }

    public static FileDiscoveryCache create(StorageFile file) {
        return new FileDiscoveryCache(file);
    }

    @Override
    public void load(Callback<RotaList> callback) {
        RotaList cached;

        synchronized (lock) {
            cached = discovery;
        }

        if (cached != null) {
            callback.onSuccess(RotaList.serializer.deepCopy(cached));
        } else {
            try {
                if (file.exists()) {
                    Loader2.deliverText(new CacheParseCallback(this, callback), 
                                      file);
                } else {
                    // With no file, the memory list becomes empty and non-null. Later loads return
                    // copies of it and do not check the file again.
                    synchronized (lock) {
                        this.discovery = new RotaList();
                    }
                    callback.onSuccess(new RotaList());
                }
            } catch (Exception exc) {
                callback.onError(exc);
            }
        }
    }

    /**
     * The memory list is updated before the file is written, so it holds the new data even if the
     * write throws IoError.
     */
    public void save(RotaList data) throws IoError {
        RotaList snapshot = RotaList.serializer.deepCopy(data);
        synchronized (lock) {
            discovery = snapshot;
        }
        file.create();
        FileWriter.writeText(snapshot.format(), file);
    }
}
