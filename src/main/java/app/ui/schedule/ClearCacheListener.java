package app.ui.schedule;

/**
 * Holds the cache settings view whose host a ClearCacheTask clears. Written from that caller.
 */
public class ClearCacheListener {
    public final CacheSettingsScreen.SettingsView view;

    public ClearCacheListener(CacheSettingsScreen.SettingsView view) {
        this.view = view;
    }
}
