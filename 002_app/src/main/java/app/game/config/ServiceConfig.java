package app.game.config;

import app.game.launch.GameLauncher;
import app.loader2.Loader2;
import app.map.download.BundleCache;
import app.map.download.MapStore;
import app.render.task.Callback;

/**
 * The game's bundle cache: the installed, store, edit and eval map bundles, with downloads handled
 * by the network's pack manager. It is loaded without a pack loader, so it starts with no bundles and
 * no counts.
 */
public final class ServiceConfig extends BundleCache {

    public static Loader2.Holder<ServiceConfig> create(Callback<ServiceConfig> callback) {
        return BundleCache.loadBundles(callback, new ServiceConfig(), new MapStore.StoreCounts(0, 0, 0, 0), null, GameLauncher.getContext().getNetwork().getSocketManager());
    }
}
