/*
 * Asks the PackManager for a Range, adjusts it on a slow network and starts the first
 * ChunkDownloader at position 0. On failure it logs and schedules a SpeedTestRetryTask, with no
 * attempt count.
 */
package app.bundle.download;

import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Callback;
import app.workspace.Workspace;

public final class SpeedTestCallback extends Callback<Range> {
    public final DownloadManager manager;

    public final DownloadInfo download;

    public SpeedTestCallback(DownloadManager manager, DownloadInfo download) {
        this.manager = manager;
        this.download = download;

        // The request starts as soon as the object is built; its result arrives in onSuccess or
        // onError.
        DownloadManager.getExecutor(manager).fetchInfo(SpeedTestCallback.this);
    }

    @Override
    public void onSuccess(Range range) {
        Workspace scheduler = AppContext.getScheduler();
        // On a normal network the range is used as it came.
        if (!scheduler.isSlowNetwork()) {

        } else {
            /*
                Cap the chunk size at 256 KiB and keep the delay at no less than 100.
             */
            if (range.getEnd() > 262144) {
                range = Range.create(range.getStart(), 256 * 1024);
            }

            // E.g. (20, 1000000) becomes (20, 262144) above and then (100, 262144) here.
            if (range.getStart() < 100) {
                range = Range.create(100, range.getEnd());
            }
        }

        new ChunkDownloader(manager, range, 0, download);
    }

    @Override
    public void onError(Exception e) {
        Logs.error("Error obtaining download speed.", e);

        SpeedTestRetryTask retry = new SpeedTestRetryTask(SpeedTestCallback.this, 5000, download);
        AppContext.getScheduler().schedule(retry);
    }
}
