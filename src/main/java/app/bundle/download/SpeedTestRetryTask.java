/*
 * After its delay, builds a fresh SpeedTestCallback for the same manager and download, which
 * issues the request again.
 */
package app.bundle.download;

import app.render.task.DelayedWorker;

public class SpeedTestRetryTask extends DelayedWorker {
    public final SpeedTestCallback callback;

    public final DownloadInfo download;

    public SpeedTestRetryTask(SpeedTestCallback callback, long delay, DownloadInfo download) {
        super(delay);
        this.callback = callback;
        this.download = download;
    }

    @Override
    public void onReady() {
        new SpeedTestCallback(callback.manager, download);
    }
}
