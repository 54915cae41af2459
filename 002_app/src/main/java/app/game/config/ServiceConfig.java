package app.game.config;

import app.bundle.download.PackId;
import app.game.launch.GameLauncher;
import app.loader2.Loader2;
import app.map.download.BundleCache;
import app.map.download.MapStore;
import app.render.task.Callback;
import app.storage.DataSource;

/**
 * The game's bundle cache: the installed, store, edit and eval map bundles, with downloads handled
 * by the network's pack manager. It is loaded without a pack loader, so it starts with no bundles and
 * no counts.
 */
public final class ServiceConfig extends BundleCache {

    public static Loader2.Holder<ServiceConfig> create(Callback<ServiceConfig> callback) {
        return BundleCache.loadBundles(callback, new ServiceConfig(), new MapStore.StoreCounts(0, 0, 0, 0), null, GameLauncher.getContext().getNetwork().getSocketManager());
    }

    /**
     * The file of the bundle with the id, as the bundle loader reads it. The bundle must be in the
     * cache.
     */
    public DataSource getPackSource(PackId id) {
        return getEntryFor(id).getFile();
    }
}
