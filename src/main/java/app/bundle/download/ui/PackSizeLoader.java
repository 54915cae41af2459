/*
 * Second step of the stats poll started by SheetStatsController.tick. After the pack manager
 * reports a total, it collects the pack id of every pending update in the map store, asks the pack
 * manager for those entries, and hands the results to a SheetStatsPoller.
 */
package app.bundle.download.ui;

public class PackSizeLoader extends app.render.task.Callback.Adapter {
    public final app.bundle.download.ui.SheetStatsController controller;
    public final app.cache.pack.PackManager executor;

    public PackSizeLoader(app.bundle.download.ui.SheetStatsController controller, app.cache.pack.PackManager packManager) {
        this.controller = controller;
        this.executor = packManager;
    }

    @Override
    public void onSuccess(Object totalSize) {
        loadSizes((Long) totalSize);
    }

    @Override
    public void onError(Exception e) {
        app.logging.Logs.debug("Error polling pack size (total).", e);
    }

    public void loadSizes(Long totalSize) {
        app.id.IdList.ObjectListCopy updateIds = app.bundle.download.ui.SheetStatsController.getSheets(controller).getUpdates();
        app.id.IdList.ObjectListCopy ids = new app.id.IdList.ObjectListCopy(updateIds.size());

        // ids is sized to updateIds and filled in the same order, so position i in both lists
        // refers to the same update.
        for (long i = 0; i < updateIds.size(); ++i) {
            ids.add(((app.bundle.download.PackId.PackIdPair) updateIds.get(i)).getPackId());
        }

        executor.fetchEntries(new app.bundle.download.ui.SheetStatsPoller(this, updateIds, ids, totalSize), ids, false);
    }
}
