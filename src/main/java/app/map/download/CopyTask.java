/*
 * Runs as the callback of a downloader fetch and turns the fetched pack into a digest stored in
 * the session's bundle tables. If the pack is still in the session's entries set, it is digested
 * with digest(..., true) and filed under eval bundles; otherwise createDigest is used and it is
 * filed under installed bundles. Each shared-table access is wrapped in the session's lock object.
 * Every path, whether success, exception or fetch error, ends by removing the pack from entries.
 */
package app.map.download;

import app.bundle.download.DownloadInfo;
import app.clock.sync.DateFormatter;
import app.id.Identifiable;
import app.logging.Logs;
import app.pack.digest.Pack;
import app.pack.digest.PackDigest;
import app.render.task.Callback;

public class CopyTask extends Callback<Pack> {
    public final PackDownloadListener listener;
    public final DownloadInfo pack;

    public CopyTask(PackDownloadListener listener, DownloadInfo pack) {
        super();

        this.listener = listener;
        this.pack = pack;
    }

    @Override
    public void onSuccess(Pack result) {
        try {
            boolean isEvalPack;
            // Membership is read under the lock and fixed before digesting, so the choice of table
            // does not change mid-way.
            synchronized (BundleCache.getLockObject(listener.owner.session)) {
                isEvalPack = BundleCache.getEntries(listener.owner.session).contains(pack);
            }
            if (isEvalPack) {
                // Digesting runs outside the lock, so the lock is held only for the table updates.
                final PackDigest entry = listener.owner.downloader.digest(result, pack.getFile(), true);
                synchronized (BundleCache.getLockObject(listener.owner.session)) {
                    BundleCache.getEvalBundles(listener.owner.session).put(((Identifiable) entry.getPack()).id(), entry);
                    // The change signal is set in the same locked block as the put, so the new
                    // entry and the signal are published together.
                    BundleCache.setChangeSignal(listener.owner.session, DateFormatter.getInstance());
                }
            } else {
                final PackDigest entry = listener.owner.downloader.createDigest(result, pack.getFile());
                synchronized (BundleCache.getLockObject(listener.owner.session)) {
                    BundleCache.getInstalledBundles(listener.owner.session).put(((Identifiable) entry.getPack()).id(), entry);
                    BundleCache.setChangeSignal(listener.owner.session, DateFormatter.getInstance());
                }
            }

            // The status listener is called outside the lock while the pack is still in entries.
            // It leaves entries only afterwards.
            BundleCache.getStatus(listener.owner.session).getListener().onDownloadFinished(pack);

            synchronized (BundleCache.getLockObject(listener.owner.session)) {
                BundleCache.getEntries(listener.owner.session).remove(pack);
            }
        } catch (Exception ex) {
            Logs.error("Download-PackDigest-Copy of \"" + pack.toString() + "\" has failed.", ex);
            BundleCache.getStatus(listener.owner.session).getListener().onDownloadFailed(pack, ex);
            synchronized (BundleCache.getLockObject(listener.owner.session)) {
                BundleCache.getEntries(listener.owner.session).remove(pack);
            }
        }
    }

    @Override
    public void onError(Exception ex) {
        Logs.error("Download-PackDigest of \"" + pack.toString() + "\" has failed.", ex);
        BundleCache.getStatus(listener.owner.session).getListener().onDownloadFailed(pack, ex);
        synchronized (BundleCache.getLockObject(listener.owner.session)) {
            BundleCache.getEntries(listener.owner.session).remove(pack);
        }
    }
}
