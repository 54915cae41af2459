/*
 * Final shown step of the stats poll. From the entries fetched for the pending updates it counts
 * new entries and missing updates, derives the failed count, and loads a PackPermissionPoller for
 * the pack manager's current user.
 */
package app.bundle.download.ui;

public class SheetStatsPoller extends app.render.task.Callback.Adapter {
    public final app.bundle.download.ui.PackSizeLoader controller;
    public final app.id.IdList.ObjectListCopy ids;
    public final Long totalSize;
    public final app.id.IdList.ObjectListCopy sheetsDataSet;

    /**
     * The second argument, the update pairs, is stored as sheetsDataSet, and the third, their pack
     * ids, as ids.
     */
    public SheetStatsPoller(app.bundle.download.ui.PackSizeLoader controller, app.id.IdList.ObjectListCopy ids, app.id.IdList.ObjectListCopy ids1, Long totalSize) {
        this.controller = controller;
        this.sheetsDataSet = ids;
        this.ids = ids1;
        this.totalSize = totalSize;
    }

    @Override
    public void onSuccess(Object ids) {
        countSheets((app.id.IdList) ids);
    }

    @Override
    public void onError(Exception e) {
        app.logging.Logs.debug("Error polling pack sheets (updated).", e);
    }

    public void countSheets(app.id.IdList<app.bundle.download.DownloadItem2, app.bundle.download.PackId.PackIdPair> sheetList) {
        long remaining = 0;
        long failed = 0;
        long updated = 0;

        for (long i = 0; i < sheetList.size(); ++i) {
            app.bundle.download.DownloadItem2 pack = sheetList.get(i);
            if (pack != null) {
                // updated counts fetched entries whose id is not among the requested update pairs;
                // null entries are skipped.
                if (!sheetsDataSet.contains(pack.id())) {
                    ++updated;
                }
            }
        }

        for (long i = 0; i < sheetsDataSet.size(); ++i) {
            app.bundle.download.PackId.PackIdPair pair = (app.bundle.download.PackId.PackIdPair) sheetsDataSet.get(i);
            if (!sheetList.contains(pair)) {
                ++remaining;
            }
        }

        // As built by PackSizeLoader, ids has one entry per pair; for example, 5 ids, 1 pair
        // missing from the result and 2 unmatched entries give failed = 2.
        failed = ids.size() - remaining - updated;
        controller.executor.load(
                new app.bundle.download.ui.PackPermissionPoller(this, failed, updated),
                controller.executor.getUser());
    }
}
