package app.bundle.download.ui;

/**
 * Last stage of the stats poll: once the user's permissions for the pack service are loaded, pushes
 * the total, installed, update and error counts to the controller.
 */
public class PackPermissionPoller extends app.render.task.Callback.Adapter {
    public final app.bundle.download.ui.SheetStatsPoller poller;
    public final long failed;
    public final long updated;

    public PackPermissionPoller(app.bundle.download.ui.SheetStatsPoller poller, long failed, long updated) {
        this.poller = poller;
        this.failed = failed;
        this.updated = updated;
    }

    @Override
    public void onSuccess(Object permissions) {
        app.bundle.download.ui.SheetStatsController controller = poller.controller.controller;
        // Installed packs are the entries held in the plain store mode.
        long installed = app.bundle.download.ui.SheetStatsController.getSheets(controller)
                .countEntries(app.map.download.MapStore.StoreMode.STORE);

        app.bundle.download.ui.SheetStatsController.applyStats(controller, poller.totalSize, installed, updated, failed);
    }

    @Override
    public void onError(Exception e) {
        app.logging.Logs.debug("Error polling pack permissions.", e);
    }
}
