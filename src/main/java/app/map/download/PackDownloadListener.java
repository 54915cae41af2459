/*
 * Receives finished downloads from the download manager. A clean download is fetched with a
 * CopyTask, which builds and files the digest. A download with an error is logged, passed to the
 * session status listener's onDownloadFinished and removed from entries under the session lock.
 */
package app.map.download;

import app.bundle.download.DownloadInfo;
import app.bundle.download.DownloadManager;
import app.logging.Logs;
import app.storage.DataSource;

public class PackDownloadListener implements DownloadManager.DownloadListener {
    public final MapLoadTask owner;

    public PackDownloadListener(MapLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadFinished(DownloadInfo pack) {
        if (!pack.hasError()) {
            // The file is cast to DataSource, so this path needs the download's file to be one.
            owner.downloader.fetch(new CopyTask(this, pack), (DataSource) pack.getFile());
        } else {
            Logs.error("Download of \"" + pack.toString() + "\" has failed.", pack.getError());
            BundleCache.getStatus(owner.session).getListener().onDownloadFinished(pack);
            synchronized (BundleCache.getLockObject(owner.session)) {
                BundleCache.getEntries(owner.session).remove(pack);
            }
        }
    }
}
