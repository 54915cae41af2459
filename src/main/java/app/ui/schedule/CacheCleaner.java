package app.ui.schedule;

import app.game.context.GameContext;

/**
 * Clears the caches of a game context (ClearCacheTask): the pack previews kept in memory.
 */
public class CacheCleaner {

    public static void clear(GameContext context) {
        context.getNetwork().getPackManager().getCache().clear();
    }
}
