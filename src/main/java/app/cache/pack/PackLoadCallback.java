/*
 * Finishes a shared picture load started by PackManager.load. It stores the loaded picture in the
 * manager's memory cache, takes the list of callbacks waiting on that pack out of the pending map,
 * and answers each of them. The cache and the pending map are both guarded by the cache's lock.
 * The waiting callbacks are run only after that lock is released.
 */
package app.cache.pack;

import app.bundle.download.DownloadItem2;
import app.bundle.download.PackId;
import app.film.Picture;
import app.glyph.error.IoError;
import app.render.task.Callback;

import java.util.List;

public class PackLoadCallback extends Callback<DownloadItem2> {
        public final PackManager manager;
        public final PackId id;

        public PackLoadCallback(PackManager manager, PackId id) {
            this.manager = manager;
            this.id = id;
        }

        @Override public void onSuccess(DownloadItem2 response) {
            // cache the loaded picture first
            if (response != null) {
                // Caching before the pending list is removed means a load() arriving in between
                // finds the picture in the cache instead of starting a second fetch.
                synchronized (manager.getCache()) {
                    manager.getCache().put(response.getPackId(), response.get());
                }
            }

            List<Callback<Picture>> pendingTargets;
            synchronized (manager.getCache()) {
                // With no response the list is looked up by the requested id; removing it lets a
                // later load() start a fresh fetch.
                pendingTargets = manager.getPendingRequests().remove(response != null ? response.getPackId() : id);
            }

            if (pendingTargets != null) {
                // notify all pending callbacks of the loaded picture
                for (int i = 0; i < pendingTargets.size(); i++) {
                    Callback<Picture> callback = pendingTargets.get(i);
                    if (response != null) {
                        callback.onSuccess(response.get());
                    } else {
                        callback.onError(new IoError("Pict could not be loaded (pack sheet is 'null')."));
                    }
                }
            }
        }

        @Override public void onError(Exception e) {
            List<Callback<Picture>> pendingTargets;
            synchronized (manager.getCache()) {
                // Removing the list on failure lets the next load() of this pack start a new fetch
                // rather than join a list no fetch will answer.
                pendingTargets = manager.getPendingRequests().remove(id);
            }

            if (pendingTargets != null) {
                // notify all pending callbacks of the error
                for (int i = 0; i < pendingTargets.size(); i++) {
                    Callback<Picture> callback = pendingTargets.get(i);
                    callback.onError(e);
                }
            }
        }
    }
