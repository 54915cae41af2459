/*
 * Declares the bundle store. It offers digest lookups by position or pack id, optionally limited
 * to one StoreMode, plus pack lookups for download requests, readiness and count queries, and
 * insertion or removal of digests. StoreMode names the three stores: plain, edit and eval.
 * StoreCounts is an immutable snapshot of four integer counters. delete forwards to removeBundle,
 * so implementers supply only removeBundle.
 */
package app.map.download;

import app.bundle.download.DownloadInfo;
import app.bundle.download.DownloadItem2;
import app.bundle.download.DownloadManager;
import app.bundle.download.PackId;
import app.clock.sync.DateFormatter;
import app.id.IdList;
import app.pack.digest.Pack;
import app.pack.digest.PackDigest;
import app.version.Version;

public interface MapStore extends Disposable {
    StoreCounts getCounts();

    PackDigest getEntryAt(int position);

    PackDigest getEntryFor(PackId id);

    PackDigest getEntryAt(int position, StoreMode lookupMode);

    PackDigest getEntryFor(PackId id, StoreMode mode);

    DownloadInfo getPack(DownloadItem2 packRequest);

    DownloadInfo lookupPack(DownloadItem2 packRequest, boolean option);

    boolean isReady(PackId packId, Version version);

    int getVersion();

    DownloadManager getSettings();

    Pack getStatus(DownloadItem2 packRequest);

    DateFormatter getClock();

    IdList.ObjectListCopy<PackId.PackIdPair> getUpdates();

    int countEntries(StoreMode mode);

    boolean containsPack(PackId id);

    void putInstalled(PackDigest entry);

    enum StoreMode {
        STORE, STORE_EDIT, STORE_EVAL;

        StoreMode () {
        }

        /**
         * values() builds a new array on every call, so this field caches one shared copy.
         */
        public final static MapStore.StoreMode[] modes = MapStore.StoreMode.values();
    }

    final class StoreCounts {
        public final int pending;
        public final int loaded;
        public final int total;
        public final int failed;

        /**
         * Parameters come in the order total, pending, loaded, failed, which is not the field
         * order. For example, new StoreCounts(10, 2, 7, 1) gives total 10, pending 2, loaded 7 and
         * failed 1.
         */
        public StoreCounts (int total, int pending, int loaded, int failed) {
            this.total = total;
            this.pending = pending;
            this.loaded = loaded;
            this.failed = failed;
        }

        public int getFailed() {
            return failed;
        }

        public int getLoaded() {
            return loaded;
        }

        public int getPending() {
            return pending;
        }

        public int getTotal() {
            return total;
        }
    }

    // The member under the name BundleCache implements.
    void removeBundle(PackDigest bundleResult);

    // The name a bundle list's delete (ItemChangeListener) uses for removeBundle.
    default void delete(PackDigest bundle) {
        removeBundle(bundle);
    }
}
