/*
 * Downloads one pack into a download's file piece by piece. Each instance fetches a single chunk
 * in its constructor, either straight from the manager's PackManager or after a
 * SegmentDownloadTask delay. onSuccess writes the bytes, records progress and constructs the next
 * instance at the advanced position, so the chain moves forward one object at a time until a chunk
 * of length zero reports the download finished. onError schedules a RetryTask that rebuilds the
 * same chunk, until the retry window measured from the first failure runs out.
 */
package app.bundle.download;

import app.clock.sync.DateFormatter;
import app.math.MathUtils;
import app.nav.AppContext;
import app.logging.Logs;
import app.render.task.Callback;
import app.storage.ByteSink;
import app.storage.StorageFile;
import app.workspace.Workspace;

public final class ChunkDownloader extends Callback<byte[]> {
    public final DownloadManager manager;

    public final DownloadInfo download;

    /**
     * Chunk settings as this class uses them: getEnd() is the chunk length in bytes, and
     * getStart() scales the delay before a deferred fetch and before each retry.
     */
    public Range range;

    public long position;

    /**
     * Time of the first failure in the current run of failures, or Long.MIN_VALUE when there has
     * been none; RetryTask passes it on, while the next chunk after a success starts again at
     * Long.MIN_VALUE.
     */
    public long failureStartTime;

    public ChunkDownloader(DownloadManager manager, Range range, long position, DownloadInfo download) {
        this(manager, range, position, Long.MIN_VALUE, download);
    }

    /**
     * Read by RetryTask to rebuild this chunk with the same range, position and failure start.
     */
    public static Range getRange(ChunkDownloader parent) {
        return parent.range;
    }

    public static long getPosition(ChunkDownloader parent) {
        return parent.position;
    }

    public static long getFailureStartTime(ChunkDownloader parent) {
        return parent.failureStartTime;
    }

    public ChunkDownloader(DownloadManager manager, Range range, long position, long failureStartTime, DownloadInfo download) {
        this.manager = manager;
        this.download = download;

        this.range = range;
        this.position = position;
        this.failureStartTime = failureStartTime;

        // Clamp the length to what remains: with a total of 1000, position 900 and a chunk length
        // of 256, only 100 bytes are requested.
        long length = range.getEnd();
        if (position + length > download.getTotalSize()) {
            length = download.getTotalSize() - position;
        }

        // Position has reached the total size, which is how the chain ends after the last chunk;
        // for a zero-size download this happens on the first chunk.
        if (length == 0) {
            DownloadManager.DownloadListener listener = DownloadManager.getListener(manager);
            if (listener != null) {
                listener.onDownloadFinished(download);
            }
        } else {
            DownloadItem2 request = download.getRequest();
            // A zero start fetches at once; otherwise the fetch waits start times the active count
            // capped at three, e.g. start 100 with five active downloads waits 300.
            if (range.getStart() == 0) {
                DownloadManager.getExecutor(manager).fetchPackBytes(ChunkDownloader.this, request.getPackId(), request.getSettings(), position, length);
            } else {
                Workspace scheduler = AppContext.getScheduler();
                scheduler.schedule(new SegmentDownloadTask(ChunkDownloader.this, range.getStart() * MathUtils.min(manager.countActive(), 3), manager, ChunkDownloader.this, request, position, length));
            }
        }
    }

    @Override
    public void onSuccess(byte[] data) {
        StorageFile file = download.getFile();
        // A null file means the download was removed or cancelled and its file deleted, so the
        // chain stops here.
        if (file != null) {
            try {
                ByteSink sink = file.openWith(true);
                try {
                    sink.write(data);
                } finally {
                    sink.close();
                }

                // setDownloadedSize throws if the new size passes the total, which lands in the
                // catch below and ends the download as failed.
                download.setDownloadedSize(position + data.length);
                // Starts the next chunk; the four-argument constructor resets the failure start,
                // so each success begins a fresh retry window.
                new ChunkDownloader(manager, range, position + data.length, download);
            } catch (Exception e) {
                download.setError(e);
                Logs.debug("Error appending to file.", e);

                DownloadManager.DownloadListener listener = DownloadManager.getListener(manager);
                if (listener != null) {
                    listener.onDownloadFinished(download);
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
        Logs.debug("Error during download of " + download + " at " + position + "/" + download.getTotalSize() + ".", e);

        if (download.getFile() != null) {
            long now = DateFormatter.now();
            // Only the first failure of a run sets the start; retries keep it, so the window
            // counts from that failure.
            if (failureStartTime == Long.MIN_VALUE) {
                failureStartTime = now;
            }

            /*
                Retry for 15 minutes.
             */
            if (now < (failureStartTime + 15 * 60 * 1000L)) {
                // Delay is 5000 plus four times the start times the capped active count plus
                // MathUtils.randomInt(10000), e.g. start 100 with two active downloads gives 5800
                // plus the random part.
                RetryTask retry = new RetryTask(ChunkDownloader.this, 5000 + 4 * range.getStart() * MathUtils.min(manager.countActive(), 3) + MathUtils.randomInt(10000), download);
                AppContext.getScheduler().schedule(retry);
            } else {
                // The window has passed, so the error is stored and the listener is told the
                // download ended.
                download.setError(e);
                Logs.debug("Error downloading file (failures took too long).", e);

                DownloadManager.DownloadListener listener = DownloadManager.getListener(manager);
                if (listener != null) {
                    listener.onDownloadFinished(download);
                }
            }
        }
    }
}
