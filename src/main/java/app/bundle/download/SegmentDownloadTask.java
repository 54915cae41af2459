/*
 * Runs a chunk fetch after a delay, for chunks whose range start is not zero.
 */
package app.bundle.download;

import app.render.task.DelayedWorker;

public class SegmentDownloadTask extends DelayedWorker {
    public final ChunkDownloader parent;

    public final DownloadManager manager;

    /**
     * ChunkDownloader passes itself as both parent and chunk; the fetch result goes to chunk,
     * while the executor comes from parent.manager.
     */
    public final ChunkDownloader chunk;

    public final DownloadItem2 request;

    /**
     * Byte offset into the pack where the fetch begins.
     */
    public final long startOffset;

    public final long length;

    public SegmentDownloadTask(ChunkDownloader parent, long delay, DownloadManager manager, ChunkDownloader chunk, DownloadItem2 request, long startOffset, long length) {
        super(delay);

        this.parent = parent;
        this.manager = manager;
        this.chunk = chunk;
        this.request = request;
        this.startOffset = startOffset;
        this.length = length;
    }

    @Override
    public void onReady() {
        DownloadManager.getExecutor(parent.manager).fetchPackBytes(chunk, request.getPackId(), request.getSettings(), startOffset, length);
    }
}
