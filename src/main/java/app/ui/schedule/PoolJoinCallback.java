/*
 * Handles the pool fetch started by JoinPoolTask: a null result marks the presenter ready and
 * cancels through its listener, while errors are logged and then handled as a null result.
 */
package app.ui.schedule;

import app.cache.entry.EntryWrapper;
import app.game.model.Location;
import app.id.Pair;
import app.logging.Logs;
import app.render.task.Callback;

public class PoolJoinCallback extends Callback.Base<Pair<EntryWrapper, Location>> {
    public final JoinPoolTask owner;

    public PoolJoinCallback(JoinPoolTask owner) {
        this.owner=owner;
    }

    @Override
    public void onSuccess(Pair<EntryWrapper, Location> result) {
        // The ready flag is checked and set before cancelling, so later null results do nothing;
        // non-null results are ignored here.
        if (result==null && !PoolMatchmakingPresenter.PoolPresenterImpl.isReady(owner.owner)) {
            PoolMatchmakingPresenter.PoolPresenterImpl.setReady(owner.owner, true);
            PoolMatchmakingPresenter.PoolPresenterImpl.getListener(owner.owner).onCancel();
        }
    }

    public void onError(Exception exception) {
        Logs.error("Error ending auto-join pool.", exception);
        onSuccess(null);
    }
}
