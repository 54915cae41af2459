/*
 * Relays the pool presenter's cancel and result events to the outer presenter's view.
 */
package app.ui.schedule;

import app.cache.entry.EntryWrapper;
import app.game.model.GameAddress;
import app.game.model.Location;
import app.ui.schedule.PoolMatchmakingPresenter.PoolPresenterBase.PoolPresenterListener;

public class SessionCallbackForwarder implements PoolPresenterListener {
    public final PoolMatchmakingPresenter presenter;

    public SessionCallbackForwarder(PoolMatchmakingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel() {
        // With no view set, the event is dropped rather than queued.
        if (PoolMatchmakingPresenter.getView(presenter) != null) {
            PoolMatchmakingPresenter.getView(presenter).onCancel();
        }
    }

    @Override
    public void onResult(EntryWrapper entry, Location location, GameAddress session) {
        // The same rule applies here: a result that arrives while no view is set is lost.
        if (PoolMatchmakingPresenter.getView(presenter) != null) {
            PoolMatchmakingPresenter.getView(presenter).onResult(entry, location, session);
        }
    }
}
