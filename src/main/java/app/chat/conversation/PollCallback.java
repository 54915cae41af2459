package app.chat.conversation;

import app.clock.sync.DateFormatter;
import app.id.Box;
import app.id.IdList;
import app.render.task.Callback;
import feed.news.snapshot.SnapshotEntry;
import feed.news.snapshot.SnapshotItem;
import wall.cache.WallSession;

// Передаёт загруженную страницу постов презентеру.
public class PollCallback<W extends Box.ComparableBox> extends Callback.ThreadSafeCallback<IdList<SnapshotEntry<W>, SnapshotItem<W>>> {
    public final PostPresenter<W> presenter;
    public final WallSession<W> wall;
    public final boolean loading;

    public PollCallback(final PostPresenter<W> presenter, final WallSession<W> wall, final boolean loading) {
        this.presenter = presenter;
        this.wall = wall;
        this.loading = loading;
    }

    @Override
    public void handleSuccess(final IdList<SnapshotEntry<W>, SnapshotItem<W>> posts) {
        presenter.updatePosts(wall, posts, loading);
    }

    @Override
    public void handleError(final Exception err) {
        // The next try comes after the usual interval; the loading label is cleared meanwhile.
        presenter.nextUpdateTime = DateFormatter.now() + presenter.refreshInterval;
        if (loading) {
            presenter.getScreen().setLoading(false);
        }
    }
}
