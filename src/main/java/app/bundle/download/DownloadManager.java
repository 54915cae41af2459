/*
 * Keeps the list of running downloads and the shared state the download tasks work from: the
 * PackManager that fetches bytes, the listener told when a download ends, and a lock that guards
 * the list. startDownload adds a DownloadInfo and schedules a DownloadStartTask, after which
 * SpeedTestCallback and a chain of ChunkDownloaders fill the file. The Tracker moves finished or
 * failed downloads out of the list into a result queue and reports progress over both. Removal or
 * cancelAll deletes files, which stops any chunk chain still running.
 */
package app.bundle.download;

import app.cache.pack.PackManager;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.nav.AppContext;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    /**
     * Guards downloads; the task classes take it through getLock, and Tracker takes its own lock
     * before this one.
     */
    public final Object lock = new Object();

    public final PackManager executor;

    /**
     * Set at construction; the static getListener returns this field, not the Tracker that the
     * instance getListener returns.
     */
    public DownloadListener listener;

    public final List<DownloadInfo> downloads;

    public Tracker tracker;

    public DownloadManager(PackManager executor, DownloadListener listener) {
        this.executor = executor;
        this.listener = listener;
        this.downloads = new ArrayList<DownloadInfo>(16);
    }

    public static DownloadListener getListener(DownloadManager manager) {
        return manager.listener;
    }

    public static PackManager getExecutor(DownloadManager manager) {
        return manager.executor;
    }

    public static Object getLock(DownloadManager manager) {
        return manager.lock;
    }

    /**
     * Raw list for DownloadStartTask, which holds getLock while reading it.
     */
    public static List getDownloads(DownloadManager manager) {
        return manager.downloads;
    }

    public long getTotalSize() {
        synchronized (lock) {
            long s = 0;
            for (int i = 0; i < downloads.size(); i++) {
                s += downloads.get(i).getTotalSize();
            }

            return s;
        }
    }

    /**
     * Synchronised on the manager object rather than on lock, so only one Tracker is created even
     * when several threads ask.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker(DownloadManager.this);
        }

        return tracker;
    }

    /**
     * The list's own listener: the tracker, which keeps the result of each download the map store
     * is done with and drops it from the list.
     */
    public Tracker getListener() {
        return getTracker();
    }

    /**
     * Returns the first match by request equality, or null; the lock is reentrant, so
     * startDownload can call this while holding it.
     */
    public DownloadInfo findDownload(DownloadItem2 request) {
        synchronized (lock) {
            for (int i = 0; i < downloads.size(); i++) {
                if (downloads.get(i).getRequest().equals(request)) {
                    return downloads.get(i);
                }
            }
        }

        return null;
    }

    public int getDownloadCount() {
        synchronized (lock) {
            return downloads.size();
        }
    }

    /**
     * Counts downloads that have no error and are not complete; ChunkDownloader caps this at three
     * when it works out delays.
     */
    public int countActive() {
        int active = 0;

        synchronized (lock) {
            for (int i = 0; i < downloads.size(); i++) {
                DownloadInfo info = downloads.get(i);
                if (!info.hasError() && !info.isComplete()) {
                    active++;
                }
            }
        }

        return active;
    }

    public long getDownloadedSize() {
        synchronized (lock) {
            long s = 0;
            for (int i = 0; i < downloads.size(); i++) {
                s += downloads.get(i).getDownloadedSize();
            }

            return s;
        }
    }

    /**
     * A second call for an equal request returns the existing info and schedules nothing; a new
     * info is listed before its start task is scheduled, so the task finds it in the list.
     */
    public DownloadInfo startDownload(DownloadItem2 request) {
        DownloadInfo info;
        synchronized (lock) {
            info = findDownload(request);
            if (info != null) {
                Logs.warn("Download already active: " + request + " (we return the same download info again).");

                return info;
            }

            info = DownloadInfo.create(request);
            downloads.add(info);
        }

        DownloadStartTask task = new DownloadStartTask(DownloadManager.this, 5000, info);
        AppContext.getScheduler().schedule(task);

        return info;
    }

    /**
     * Throws if the download is not listed; the file is deleted only after the lock is released.
     */
    public void removeDownload(DownloadInfo download) {
        synchronized (lock) {
            if (!downloads.contains(download)) {
                throw new RuntimeWrapperException("Download not found: " + download);
            }

            downloads.remove(download);
        }

        download.deleteFile();
    }

    /**
     * Clears the list under the lock, then deletes the files outside it; running ChunkDownloaders
     * then see a null file and stop.
     */
    public void cancelAll() {
        if (downloads.size() > 0) {
            List<DownloadInfo> temp = new ArrayList<DownloadInfo>(downloads.size());

            synchronized (lock) {
                for (int i = 0; i < downloads.size(); i++) {
                    temp.add(downloads.get(i));
                }

                downloads.clear();
            }

            for (int i = 0; i < temp.size(); i++) {
                temp.get(i).deleteFile();
            }
        }
    }

    /**
     * Collects finished downloads as results and reports progress over the results and the
     * still-listed downloads together.
     */
    public static final class Tracker {
        public final Object lock = new Object();

        public DownloadManager manager;

        public List<DownloadInfo.Result> results;

        public Tracker(DownloadManager manager) {
            this.manager = manager;
            this.results = new ArrayList<DownloadInfo.Result>(16);
        }

        public void addResult(DownloadInfo result) {
            addResult(result, null);
        }

        public void onDownloadFinished(DownloadInfo result) {
            addResult(result);
        }

        public void onDownloadFailed(DownloadInfo result, Exception error) {
            addResult(result, error);
        }

        /**
         * Moved downloads count through their results and listed ones through the manager, so each
         * download is counted once wherever it is.
         */
        public long getTotalSize() {
            synchronized (lock) {
                long s = 0;
                for (int i = 0; i < results.size(); i++) {
                    s += results.get(i).getTotalSize();
                }

                s += manager.getTotalSize();
                return s;
            }
        }

        /**
         * Removes and returns the oldest result, or null when none are left.
         */
        public DownloadInfo.Result pollResult() {
            synchronized (lock) {
                if (results.size() > 0) {
                    return results.remove(0);
                } else {
                    return null;
                }
            }
        }

        public void drainResults() {
            while (pollResult() != null) {
            }
        }

        /**
         * Throws unless the download has an error or is complete. Locks are taken Tracker first,
         * then manager, as in getTotalSize and getDownloadedSize; taking them the other way round
         * elsewhere could deadlock. A download no longer listed, say one already moved or
         * cancelled, is ignored, so a second report adds no duplicate result.
         */
        public void addResult(DownloadInfo result, Exception error) {
            if (!result.hasError() && !result.isComplete()) {
                throw new RuntimeWrapperException("Download is still in progress and can thus not be placed into results!");
            }

            synchronized (lock) {
                synchronized (manager.lock) {
                    if (!manager.downloads.contains(result)) {
                        return;
                    }

                    results.add(new DownloadInfo.Result(result, error));
                    // Moves the download out of the manager and deletes its file.
                    manager.removeDownload(result);
                }
            }
        }

        /**
         * Each result counts with its full total size, failed or not; e.g. one result of 500 plus
         * a listed download of 1000 with 200 written gives 700.
         */
        public long getDownloadedSize() {
            synchronized (lock) {
                long s = 0;
                for (int i = 0; i < results.size(); i++) {
                    s += results.get(i).getTotalSize();
                }

                s += manager.getDownloadedSize();
                return s;
            }
        }
    }

    /**
     * Each override only calls the superclass method.
     */
    public static final class DelegatingDownloadManager extends DownloadManager {
        public DelegatingDownloadManager(PackManager executor, DownloadListener listener) {
            super(executor, listener);
        }

        @Override
        public void removeDownload(DownloadInfo download) {
            super.removeDownload(download);
        }

        @Override
        public DownloadInfo startDownload(DownloadItem2 request) {
            return super.startDownload(request);
        }

        @Override
        public void cancelAll() {
            super.cancelAll();
        }
    }

    /**
     * Told when a download ends: ChunkDownloader calls it after the last chunk, after a write
     * error and when retries run out.
     */
    public interface DownloadListener {
        void onDownloadFinished(DownloadInfo info);
    }
}
