package app.ui.schedule;

import app.game.context.GameContext;

/**
 * Cache settings; written from ClearCacheTask, which reads the host (the game context) of its
 * view.
 */
public class CacheSettingsScreen {

    public static class SettingsView {
        public GameContext host;

        public static GameContext getHost(SettingsView view) {
            return view.host;
        }
    }
}
