package app.feed.post;

import app.cache.loader.callback.LoaderCallback;
import app.id.Box;
import feed.news.snapshot.SnapshotValue;

/**
 Callback interface for a value reference.
 */
public interface SheetSource<W extends Box.ComparableBox> extends LoaderCallback<SnapshotValue<W>, W, Object> {}
