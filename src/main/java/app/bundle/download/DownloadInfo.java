/*
 * Holds the state of one download: the request it serves, the temporary file the chunks are
 * written to, the bytes written so far and any final error. ChunkDownloader advances the size and
 * sets the error, while DownloadManager and its Tracker read hasError and isComplete to tell
 * active downloads from finished ones. deleteFile is how a removal stops the chunk chain. Equality
 * and hashing follow the request alone.
 */
package app.bundle.download;

import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.nav.AppContext;
import app.storage.StorageFile;

public final class DownloadInfo {
    public DownloadItem2 request;

    public StorageFile file;

    public long downloadedSize;

    public Exception error;

    public static DownloadInfo create(DownloadItem2 request) {
        DownloadInfo info = new DownloadInfo();
        info.request = request;
        // Each download gets its own temp file from the app storage.
        info.file = AppContext.getStorage().createTempFile("download");
        info.downloadedSize = 0;
        info.error = null;
        return info;
    }

    public Exception getError() {
        return error;
    }

    public StorageFile getFile() {
        return file;
    }

    public DownloadItem2 getRequest() {
        return request;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /**
     * Two infos for equal requests are equal, which the manager's contains and remove calls rely
     * on.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o instanceof DownloadInfo) {
            DownloadInfo other = (DownloadInfo) o;
            return request.equals(other.request);
        } else {
            return false;
        }
    }

    /**
     * The total size is the value of the request's getTimestamp().
     */
    public long getTotalSize() {
        return request.getTimestamp();
    }

    public boolean hasError() {
        return getError() != null;
    }

    /**
     * A zero total makes a fresh download complete at once, since the size starts at 0.
     */
    public boolean isComplete() {
        return getDownloadedSize() == getTotalSize();
    }

    @Override
    public int hashCode() {
        return request.hashCode();
    }

    @Override
    public String toString() {
        return request.toString();
    }

    /**
     * A failed delete is only logged and the field is cleared either way; ChunkDownloader checks
     * the file before writing or retrying, so clearing it stops further chunks.
     */
    public void deleteFile() {
        if (file != null) {
            try {
                file.delete();
            } catch (Exception e) {
                Logs.debug("Error deleting download file.", e);
            }
            file = null;
        }
    }

    /**
     * Accepts 0 up to the total size inclusive; anything outside that range throws
     * RuntimeWrapperException.
     */
    public void setDownloadedSize(long size) {
        if (size < 0 || size > getTotalSize()) {
            throw new RuntimeWrapperException("Invalid download size: " + size);
        }

        this.downloadedSize = size;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    /**
     * Entry in the Tracker's results: the finished download and the error given with it, which may
     * be null even when the info itself holds one; equality follows the info.
     */
    public static final class Result {
        public final DownloadInfo info;

        public final Exception error;

        public Result(DownloadInfo info, Exception error) {
            this.info = info;
            this.error = error;
        }

        public long getTotalSize() {
            return info.getTotalSize();
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }

            if (o instanceof Result) {
                Result other = (Result) o;
                return info.equals(other.info);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return info.hashCode();
        }

        @Override
        public String toString() {
            return info.toString();
        }
    }
}
