package app.chat.conversation;

import app.clock.sync.DateFormatter;
import app.id.Box;
import app.id.Stamp;
import app.render.task.Callback;
import wall.cache.WallSession;

// Получает отметку прочтения стены и запускает первую загрузку постов.
public class LastSeenCallback<W extends Box.ComparableBox> extends Callback.ThreadSafeCallback<Stamp> {
    public final PostPresenter<W> presenter;
    public final WallSession<W> wall;
    public final Stamp start;
    public final boolean loading;

    public LastSeenCallback(final PostPresenter<W> presenter, final WallSession<W> wall, final Stamp start, final boolean loading) {
        this.presenter = presenter;
        this.wall = wall;
        this.start = start;
        this.loading = loading;
    }

    @Override
    public void handleSuccess(final Stamp mark) {
        // Posts up to the mark count as viewed; null means nothing has been read yet.
        presenter.lastFilter = mark;
        presenter.refreshPage(wall, start, loading);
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
