/*
 * After its delay, rebuilds a failed chunk with the parent's range, position and failure start, so
 * the new ChunkDownloader fetches the same bytes again and keeps counting the retry window from
 * the first failure.
 */
package app.bundle.download;

import app.render.task.DelayedWorker;

public class RetryTask extends DelayedWorker {
    public final ChunkDownloader parent;

    public final DownloadInfo download;

    public RetryTask(ChunkDownloader parent, long delay, DownloadInfo download) {
        super(delay);
        this.parent = parent;
        this.download = download;
    }

    @Override
    public void onReady() {
        new ChunkDownloader(parent.manager, ChunkDownloader.getRange(parent), ChunkDownloader.getPosition(parent), ChunkDownloader.getFailureStartTime(parent), download);
    }
}
