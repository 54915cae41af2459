package app.game.config;

import app.cache.Settings2;
import app.loader2.Loader2;
import app.map.download.AbstractMapSource;
import app.render.task.Callback;

/**
 * The game's map source: the tutorial bundles and scenarios that the mode preferences name, read
 * by the launcher's map loader.
 */
public final class SettingsSync extends AbstractMapSource {

    public static Loader2.Holder<SettingsSync> create(Callback<SettingsSync> callback) {
        return AbstractMapSource.loadMaps(callback, new SettingsSync());
    }

    /**
     * The game keeps no mode preferences of its own besides the tutorial entries that the base
     * class reads after this call.
     */
    @Override
    public void startLoad(Settings2 settings) {
    }
}
