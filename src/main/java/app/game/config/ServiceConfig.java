package app.game.config;

import app.bundle.download.PackId;
import app.bundle.load.BundleLoader;
import app.game.launch.GameLauncher;
import app.loader2.Loader2;
import app.map.download.BundleCache;
import app.map.download.MapStore;
import app.render.task.Callback;
import app.storage.DataSource;

/**
 * The game's bundle cache: the installed, store, edit and eval map bundles, with downloads handled
 * by the network's pack manager. The bundle loader (the game's pack loader) lists the shipped maps and
 * the store's map folders; the counts start at none, as nothing is loading yet.
 */
public final class ServiceConfig extends BundleCache {

    public static Loader2.Holder<ServiceConfig> create(Callback<ServiceConfig> callback) {
        return BundleCache.loadBundles(callback, new ServiceConfig(), new MapStore.StoreCounts(0, 0, 0, 0), BundleLoader.getInstance(), GameLauncher.getContext().getNetwork().getSocketManager());
    }

    /**
     * The file of the bundle with the id, as the bundle loader reads it. The bundle must be in the
     * cache.
     */
    public DataSource getPackSource(PackId id) {
        return getEntryFor(id).getFile();
    }
}
