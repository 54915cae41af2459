package app.feed.post;

import app.cache.loader.callback.LoaderCallback;
import app.id.DeviceId;
import feed.news.snapshot.SnapshotValue;

/**
 Callback interface for a value reference.
 */
public interface SheetSource<W extends DeviceId> extends LoaderCallback<SnapshotValue<W>, W, Object> {}
