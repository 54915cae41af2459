package app.feed.post;

import app.cache.loader.callback.LoaderCallback;
import app.id.IdList;
import app.id.Stamp;
import app.id.Box;
import app.render.task.Callback;
import feed.news.snapshot.SnapshotEntry;
import feed.news.snapshot.SnapshotItem;

/**
 Callback interface for entry sources.
 */
public interface EntrySource<W extends Box.ComparableBox> extends LoaderCallback<SnapshotEntry<W>, SnapshotItem<W>, Post> {

    /**
     Get a range of entries.

     @param callback - responds when the list is complete.
     @param fromId - start of the range.
     @param toId - end of the range.
     @param item - item the range is requested for.
     @param now - timestamp sent with the request.
     */
    void loadRange(Callback<IdList<SnapshotEntry<W>, SnapshotItem<W>>> callback, long fromId, long toId, W item, Stamp now);

    /**
     Count the entries for the given item.
     */
    void countEntries(Callback<Long> callback, W after, Stamp now);
}
