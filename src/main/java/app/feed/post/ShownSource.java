package app.feed.post;

import app.account.status.User;
import app.cache.loader.callback.LoaderCallback;
import app.id.Box;
import app.render.task.Callback;
import feed.news.snapshot.SnapshotRef;

/**
 Callback interface for a Snapshot reference.
 */
public interface ShownSource<W extends Box.ComparableBox> extends LoaderCallback<SnapshotRef<W>, SnapshotRef.Cell<W>, Object> {

    // Loads the reference for an item.
    void loadShown(Callback<SnapshotRef<W>> callback, W item, User user);
}
