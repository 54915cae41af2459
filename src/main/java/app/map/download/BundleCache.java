/*
 * Tracks map bundles in four PackId-keyed maps (installed, store, edit and eval digests) and a
 * collection of download entries, all guarded by one lock object. loadBundles starts four digest
 * loads and hands their results, the cache and the caller's callback to MapLoadTask. Lookups by id
 * prefer the store map over the installed map. The indexed view from getEntryAt(int) lists every
 * store bundle first, then each installed bundle whose id is not also stored. Every put or remove
 * reassigns changeSignal under the lock, and getClock reads it under the same lock.
 */
package app.map.download;

import app.bundle.download.DownloadInfo;
import app.bundle.download.DownloadItem2;
import app.bundle.download.DownloadManager;
import app.bundle.download.PackId;
import app.cache.StringMap;
import app.cache.TileSet;
import app.cache.pack.PackManager;
import app.clock.sync.DateFormatter;
import app.glyph.error.RuntimeWrapperException;
import app.id.Identifiable;
import app.id.IdList;
import app.loader2.Loader2;
import app.logging.Logs;
import app.pack.digest.Pack;
import app.pack.digest.PackDigest;
import app.pack.digest.PackLoader;
import app.render.task.Callback;
import app.storage.FileItem;
import app.version.Version;

/**
 * A source of map bundles.
 */
public abstract class BundleCache implements MapStore {

    /**
     * The one monitor for the maps, entries and changeSignal. getLockObject hands it out so
     * callers can hold it across several calls. Nested synchronized blocks on it within this class
     * are fine because Java monitors are reentrant.
     */
    public final Object lock = new Object();
    /**
     * Null after dispose, so any later call that reaches it, such as getPack or lookupPack, throws
     * NullPointerException.
     */
    public DownloadManager.DelegatingDownloadManager handle;

    /**
     * Installed digests are consulted only for ids missing from storeBundles, both in getEntryFor
     * and in the combined index.
     */
    public StringMap<PackId, PackDigest> installedBundles;
    public StringMap<PackId, PackDigest> storeBundles;
    public StringMap<PackId, PackDigest> editBundles;
    public StringMap<PackId, PackDigest> evalBundles;
    /**
     * DownloadInfo objects recorded by lookupPack with load set to true; the contains check keeps
     * each one in at most once.
     */
    public TileSet<DownloadInfo> entries;
    public DateFormatter changeSignal = DateFormatter.getInstance();
    public StoreCounts listener;

    /**
     * Starts four parallel loads (asset, store, edit, eval digests) on one root loader and returns
     * a holder at once. MapLoadTask runs once all four finish. With a null loader every result
     * is an empty array, so the cache starts with no bundles.
     */
    public static <E extends BundleCache> Loader2.Holder<E>
    loadBundles(
            Callback<E> callback,
            BundleCache thisObj,
            StoreCounts counts,
            PackLoader loader,
            PackManager packManager
    ) {
        // The holder and callback go to MapLoadTask; this method does not wait for the loads
        // before returning the holder.
        Loader2.Holder<E> holder = new Loader2.Holder<>();
        Loader2.RootLoader task = Loader2.RootLoader.createRoot();
        Loader2.ResultHolder<PackDigest[]> assetMaps = new Loader2.ResultHolder<>();
        Loader2.ResultHolder<PackDigest[]> storeMaps = new Loader2.ResultHolder<>();
        Loader2.ResultHolder<PackDigest[]> editMaps = new Loader2.ResultHolder<>
                ();
        Loader2.ResultHolder<PackDigest[]> evalMaps = new Loader2.ResultHolder<>
                ();
        // Each digest kind loads into its own ResultHolder through a future taken from the same
        // root task.
        if (loader != null) {
            loader.loadInto(task.toValueFuture(assetMaps), loader.
                    getAssetMaps());
            loader.loadInto(task.toValueFuture(storeMaps), loader.
                    getStoreMaps
                            ());
            loader.loadInto(task.toValueFuture
                    (editMaps), loader.getStoreEditMaps());
            loader.loadInto(task.toValueFuture(evalMaps), loader.
                    getStoreEvalMaps());
        } else {
            ((Loader2.Holder) (Object) assetMaps).value = new PackDigest[0];
            ((Loader2.Holder) (Object) storeMaps).value = new PackDigest[0];
            ((Loader2.Holder) (Object) editMaps).value = new PackDigest[0];
            ((Loader2.Holder) (Object) evalMaps).value = new PackDigest[0];
        }
        task.attachCallDone(new MapLoadTask(assetMaps, storeMaps, editMaps, evalMaps, thisObj, packManager, loader, counts, (Loader2.Holder) holder, (Callback) callback));
        return holder;
    }

    @Override
    public final DownloadManager getSettings() {
        return handle;
    }

    @Override
    public void dispose() {
        // Pending downloads are cancelled before handle is dropped.
        handle.cancelAll();
        handle = null;
        entries = null;
        installedBundles = null;
        storeBundles = null;
        evalBundles = null;
    }

    @Override
    public final int getVersion() {
        // The size of the combined view: the stored count plus each installed bundle whose id is
        // not stored. Example: store {A, B} and installed {B, C} give 2 + 1 = 3, since B counts
        // once.
        int total;
        synchronized (lock) {
            total = countStored();
            for (int i = 0; i < countEntries(); i++) {
                // The id comes from the pack cast to Identifiable; findInstalledAt indexes
                // installedBundles in StringMap order.
                PackId bundleId = (PackId) ((Identifiable) findInstalledAt(i).getPack()).id();
                if (!hasStored(bundleId)) {
                    total++;
                }
            }
        }
        return total;
    }

    @Override
    public final IdList.ObjectListCopy<PackId.PackIdPair> getUpdates() {
        synchronized (lock) {
            // getVersion is called twice while the lock is held, which keeps other locked writers
            // out between the two calls, so the list capacity matches the loop count. Each element
            // pairs a pack's id with its settings, in getEntryAt order.
            IdList.ObjectListCopy<PackId.PackIdPair> result = new IdList.ObjectListCopy<>(getVersion());
            for (int i = 0, n = getVersion(); i < n; i++) {
                Pack bundle = getEntryAt(i).getPack();
                PackId.PackIdPair version = new PackId.PackIdPair(bundle.getPackId(), bundle.getSettings());
                result.add(version);
            }
            return result;
        }
    }

    @Override
    public final boolean containsPack(PackId id) {
        return getEntryFor(id) != null;
    }

    @Override
    public final DownloadInfo getPack(DownloadItem2 id) {
        return lookupPack(id, false);
    }

    @Override
    public final DownloadInfo lookupPack(DownloadItem2 result, boolean load) {
        // A download is started through handle on every call. The load flag only decides whether
        // the result is also kept in entries.
        DownloadInfo source = handle.startDownload(result);
        if (load) {
            synchronized (lock) {
                if(!entries.contains(source))
                    entries.add(source);
            }
        }
        return source;
    }

    @Override
    public final boolean isReady(PackId id, Version version) {
        PackDigest entry = getEntryFor(id);
        if (entry != null) {
            // Ready when the pack is held and either no version is given or the held pack's
            // settings are not newer than it. A held pack newer than the requested version counts
            // as not ready, and an id that is not held is never ready.
            return version == null || !entry.getPack().getSettings().isNewerThan(version);
        }
        return false;
    }

    // The pack held for the request's pack id (stored or installed), or null when there is none.
    @Override
    public final Pack getStatus(DownloadItem2 request) {
        PackDigest entry = getEntryFor(request.owner);
        return entry != null ? entry.getPack() : null;
    }

    public final FileItem getBundleState(PackId id) {
        PackDigest bundle = getEntryFor(id);
        // The id must be held: for an unknown id getEntryFor returns null, and the getFile call
        // then throws.
        return bundle.getFile();
    }

    @Override
    public final PackDigest getEntryFor(PackId bundleId) {
        // The store map wins, so an id present in both maps yields the store digest.
        if (hasStored(bundleId)) {
            return findStored(bundleId);
        } else if (hasInstalled(bundleId)) {
            return findInstalled(bundleId);
        }
        return null;
    }

    public final boolean hasInstalled(PackId bundleId) {
        return findInstalled(bundleId) != null;
    }

    public final boolean hasStored(PackId bundleId) {
        return containsStored(bundleId, StoreMode.STORE);
    }

    // Looks in the STORE bundles only; the mode is not used.
    public final boolean containsStored(PackId bundleId, StoreMode mode) {
        return findStored(bundleId) != null;
    }

    public final int countStored() {
        return countEntries(StoreMode.STORE);
    }

    @Override
    public final PackDigest getEntryAt(int index) {
        synchronized (lock) {
            // Indices below the store count map straight to store bundles; above that, index2
            // counts down over installed bundles whose ids are not stored. Example: with store [A,
            // B], installed [B, C, D] and index 3, index2 starts at 1, B is skipped, C lowers
            // index2 to 0, and D is returned. Callers must keep index below getVersion().
            if (index < countStored()) {
                return findStoredAt(index);
            } else {
                int index2 = index - countStored();
                for (int i = 0; ; i++) {
                    PackId bundleId = (PackId) ((Identifiable) findInstalledAt(i).getPack()).id();
                    if (!hasStored(bundleId)) {
                        if (index2 == 0) {
                            return findInstalledAt(i);
                        }
                        index2--;
                    }
                }
            }
        }
    }

    public final PackDigest findInstalledAt(int index) {
        synchronized (lock) {
            return installedBundles.getAt(index);
        }
    }

    public final PackDigest findStoredAt(int index) {
        return getEntryAt(index, StoreMode.STORE);
    }

    public final int countEntries() {
        // Counts the installed map only, unlike countEntries(StoreMode).
        synchronized (lock) {
            return installedBundles.size();
        }
    }

    @Override
    public final PackDigest getEntryAt(int index, StoreMode type) {
        synchronized (lock) {
            switch (type) {
                case STORE:
                    return storeBundles.getAt(index);
                case STORE_EDIT:
                    return editBundles.getAt(index);
                case STORE_EVAL:
                    return evalBundles.getAt(index);
            }
            // Reached for any StoreMode constant without a case here; a null type throws
            // NullPointerException at the switch instead.
            throw new RuntimeWrapperException("Type not implemented: "+type);
        }
    }

    @Override
    public final PackDigest getEntryFor(PackId bundleId, StoreMode type) {
        synchronized (lock) {
            switch (type) {
                case STORE:
                    return storeBundles.get(bundleId);
                case STORE_EDIT:
                    return editBundles.get(bundleId);
                case STORE_EVAL:
                    return evalBundles.get(bundleId);
            }
            throw new RuntimeWrapperException("Type not implemented: "+type);
        }
    }

    @Override
    public final int countEntries(StoreMode type) {
        synchronized (lock) {
            switch (type) {
                case STORE:
                    return storeBundles.size();
                case STORE_EDIT:
                    return editBundles.size();
                case STORE_EVAL:
                    return evalBundles.size();
            }
            throw new RuntimeWrapperException("Type not implemented: "+type);
        }
    }

    public final void putInstalled(PackDigest bundle) {
        synchronized (lock) {
            installedBundles.put((PackId) ((Identifiable) bundle.getPack()).id(), bundle);
            // Reassigned inside the lock so getClock callers see a value set after this change.
            changeSignal = DateFormatter.getInstance();
        }
    }

    public final PackDigest findInstalled(PackId bundleId) {
        synchronized (lock) {
            return installedBundles.get(bundleId);
        }
    }

    public final void putStored(PackDigest bundle) {
        putBundleIn(bundle, StoreMode.STORE);
    }

    public final PackDigest findStored(PackId bundleId) {
        return getEntryFor(bundleId, StoreMode.STORE);
    }

    public final void putBundleIn(PackDigest bundle, StoreMode mode) {
        synchronized (lock) {
            switch (mode) {
                case STORE:
                    // Keyed by the pack's own id, so a bundle whose id is already present replaces
                    // the earlier digest.
                    storeBundles.put((PackId) ((Identifiable) bundle.getPack()).id(), bundle);
                    break;
                case STORE_EDIT:
                    editBundles.put((PackId) ((Identifiable) bundle.getPack()).id(), bundle);
                    break;
                case STORE_EVAL:
                    evalBundles.put((PackId) ((Identifiable) bundle.getPack()).id(), bundle);
                    break;
                default:
                    throw new RuntimeWrapperException("Type not implemented: "+mode);
            }
            changeSignal = DateFormatter.getInstance();
        }
    }

    @Override
    public final void removeBundle(PackDigest bundleResult) {
        // The file is deleted first and outside the lock. deleteBundle logs and swallows its
        // errors, so the map removal below still runs.
        deleteBundle(bundleResult);
        synchronized (lock) {
            // The maps are checked in this order, and only the first map holding this exact digest
            // loses the entry.
            if (installedBundles.containsValue(bundleResult)) {
                installedBundles.remove((PackId) ((Identifiable) bundleResult.getPack()).id());
            } else if(storeBundles.containsValue(bundleResult)){
                storeBundles.remove((PackId) ((Identifiable) bundleResult.getPack()).id());
            } else if(editBundles.containsValue(bundleResult)){
                editBundles.remove((PackId) ((Identifiable) bundleResult.getPack()).id());
            } else if(evalBundles.containsValue(bundleResult)){
                evalBundles.remove((PackId) ((Identifiable) bundleResult.getPack()).id());
            } else {
                Logs.error("Bundle was not installed: " + bundleResult);
            }
            // Reassigned even when the bundle was found in no map.
            changeSignal = DateFormatter.getInstance();
        }
    }

    public final void deleteBundle(PackDigest bundleInfo) {
        try {
            ((FileItem) bundleInfo.getFile()).delete();
        } catch (Exception e) {
            Logs.error("Error deleting bundle.", e);
        }
    }

    @Override
    public final DateFormatter getClock() {
        // Read under the lock to pair with the locked writes in the put and remove methods.
        synchronized (lock) {
            return changeSignal;
        }
    }

    @Override
    public StoreCounts getCounts() {
        return listener;
    }

    /**
     * These static accessors write or read the public fields directly, without taking the lock;
     * each setter returns the value it assigned.
     */
    public static StringMap setInstalledBundles(BundleCache bundleCache, StringMap installedBundles) {
        return bundleCache.installedBundles = installedBundles;
    }

    public static StringMap setStoreBundles(BundleCache bundleCache, StringMap storeBundles) {
        return bundleCache.storeBundles = storeBundles;
    }

    public static StringMap setEditBundles(BundleCache bundleCache, StringMap editBundles) {
        return bundleCache.editBundles = editBundles;
    }

    public static StringMap setEvalBundles(BundleCache bundleCache, StringMap evalBundles) {
        return bundleCache.evalBundles = evalBundles;
    }

    public static DownloadManager.DelegatingDownloadManager setHandle(BundleCache bundleCache, DownloadManager.DelegatingDownloadManager handle) {
        bundleCache.handle = handle;
        return bundleCache.handle;
    }

    public static TileSet setEntries(BundleCache bundleCache, TileSet entries) {
        return bundleCache.entries = entries;
    }

    public static StringMap getInstalledBundles(BundleCache bundlePack) {
        return bundlePack.installedBundles;
    }

    public static StringMap getStoreBundles(BundleCache bundlePack) {
        return bundlePack.storeBundles;
    }

    public static StringMap getEvalBundles(BundleCache bundlePack) {
        return bundlePack.evalBundles;
    }

    public static DownloadManager.DelegatingDownloadManager getHandle(BundleCache bundlePack) {
        return bundlePack.handle;
    }

    // The session's download list, whose own listener (its tracker) CopyTask and
    // PackDownloadListener tell of each download they are done with.
    public static DownloadManager.DelegatingDownloadManager getStatus(BundleCache bundlePack) {
        return bundlePack.handle;
    }

    public static Object getLockObject(BundleCache bundlePack) {
        return bundlePack.lock;
    }

    public static TileSet getEntries(BundleCache bundlePack) {
        return bundlePack.entries;
    }

    public static DateFormatter setChangeSignal(BundleCache bundlePack, DateFormatter changeSignal) {
        return bundlePack.changeSignal = changeSignal;
    }

    public static StoreCounts setListener(BundleCache bundlePack, StoreCounts listener) {
        return bundlePack.listener = listener;
    }
}
