/*
 * Holds back the start of a download until fewer than three downloads listed before it are still
 * active, then hands it to SpeedTestCallback.
 */
package app.bundle.download;

import app.nav.AppContext;
import app.render.task.DelayedWorker;

public class DownloadStartTask extends DelayedWorker {
    public final DownloadManager manager;

    public final DownloadInfo download;

    public DownloadStartTask(DownloadManager manager, long delay, DownloadInfo download) {
        super(delay);

        this.manager = manager;
        this.download = download;
    }

    @Override
    public void onReady() {
        int active = 0;
        // Counts active downloads that come before this one in the list; e.g. for [active,
        // complete, active, this] the count is 2 and the download starts.
        synchronized (DownloadManager.getLock(manager)) {
            for (int i = 0; i < DownloadManager.getDownloads(manager).size(); i++) {
                DownloadInfo other = (DownloadInfo) DownloadManager.getDownloads(manager).get(i);
                if (other == download) {
                    break;
                }

                if (!other.hasError() && !other.isComplete()) {
                    active++;
                }
            }
        }

        if (active < 3) {
            new SpeedTestCallback(manager, download);
        } else {
            // Three or more earlier downloads are active, so the task puts itself back on the
            // scheduler to check again.
            AppContext.getScheduler().schedule(this);
        }
    }
}
