package app.chat.conversation;

import app.account.status.User;
import app.id.Box;
import app.render.task.Action;
import app.ui.layouts.Dialogs;
import feed.news.snapshot.SnapshotItem;

/**
 * The post screen's operations on the presenter's wall: a loaded user goes to the item listener;
 * delete, pin and post are sent to the wall, and on success the screen shows the change (the
 * item's status, its pin) or fetches the new post.
 */
public class WallCallbacks<W extends Box.ComparableBox> implements PostPresenter.PostScreen.PostScreenCallback {
    public final PostPresenter<W> presenter;

    public WallCallbacks(final PostPresenter<W> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserLoaded(final User user) {
        if (presenter.listener != null) {
            presenter.listener.onItemChanged(user);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRemoved(final SnapshotItem item) {
        presenter.model.delete(new Result() {
            @Override
            public void handleDone() {
                presenter.getScreen().setStatus(item);
            }
        }, (SnapshotItem<W>) item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPinChanged(final SnapshotItem item, final boolean pinned) {
        presenter.model.pin(new Result() {
            @Override
            public void handleDone() {
                presenter.getScreen().setStatus(item, pinned);
            }
        }, (SnapshotItem<W>) item, pinned);
    }

    @Override
    public void postMessage(final String message) {
        presenter.model.post(new Result() {
            @Override
            public void handleDone() {
                // Fetches the posts after the newest one shown, the new post too.
                presenter.refreshPage(presenter.model, presenter.filter, false);
            }
        }, message);
    }

    /** A wall request's result: an error is shown. */
    abstract static class Result extends Action.ThreadSafeAction {
        @Override
        public void handleError(final Exception err) {
            Dialogs.showError(err);
        }
    }
}
