package app.network.managers;

/**
 * Cache clearing work. Written from its one caller, app.ui.schedule.ClearCacheTask, which extends
 * Action and clears in run().
 */
public class ClearCache {

    public abstract static class Action implements Runnable {
    }
}
