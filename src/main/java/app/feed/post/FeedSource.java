package app.feed.post;

import app.cache.loader.callback.LoaderCallback;
import app.id.Box;
import feed.news.snapshot.SnapshotList;

/**
 Callback interface for a Snapshot feed source.
 */
public interface FeedSource<W extends Box.ComparableBox> extends LoaderCallback<SnapshotList<W>, SnapshotList.Cell<W>, Object> {}
