package app.chat.conversation;

import app.account.status.User;
import feed.news.snapshot.SnapshotItem;

// Передаёт события списка постов: загруженного пользователя слушателю загрузки, а все события
// обработчику экрана постов (если он задан).
public class WallMessageListener implements Holder.Callback.ListCallbacks {
    public final PostPresenter.PostScreenImpl screen;
    public final PostPresenter.PostScreenImpl.PostLoadListener listener;

    public WallMessageListener(final PostPresenter.PostScreenImpl screen, final PostPresenter.PostScreenImpl.PostLoadListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    public void onUserLoaded(final User config) {
        listener.onUserLoaded(config);
        if (screen.callback != null) {
            screen.callback.onUserLoaded(config);
        }
    }

    @Override
    public void onRemoved(final SnapshotItem item) {
        if (screen.callback != null) {
            screen.callback.onRemoved(item);
        }
    }

    @Override
    public void onPinChanged(final SnapshotItem item, final boolean pinned) {
        if (screen.callback != null) {
            screen.callback.onPinChanged(item, pinned);
        }
    }
}
