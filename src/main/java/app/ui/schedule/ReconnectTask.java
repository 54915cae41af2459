/*
 * Delayed step scheduled after a failed join. When ready, it clears the presenter's connecting
 * flag, replaces its pool with one configured from both players and the session, and sets the
 * leave button to LOADING. The next GameSearchTask tick then refreshes and searches again.
 */
package app.ui.schedule;

import app.render.task.DelayedWorker;
import app.ui.container.BaseWidget;
import app.ui.schedule.PoolMatchmakingPresenter.PoolPresenterImpl;
import app.ui.state.IndicatorState;

public class ReconnectTask extends DelayedWorker {
    public final GameDataCallback parent;

    public ReconnectTask(GameDataCallback parent, long delayMillis) {
        super(delayMillis);
        this.parent = parent;
    }

    @Override
    public void onReady() {
        PoolPresenterImpl.setConnecting(parent.owner.presenter, false);
        PoolPresenterImpl.setPool(
            parent.owner.presenter,
            PoolPresenterImpl.getSession(parent.owner.presenter).getServices().getPool().configureFrom(
                PoolPresenterImpl.getPlayerOne(parent.owner.presenter),
                PoolPresenterImpl.getPlayerTwo(parent.owner.presenter),
                PoolPresenterImpl.getSession(parent.owner.presenter)
            )
        );
        ((BaseWidget) PoolPresenterImpl.getLeaveButton(parent.owner.presenter))
            .setState(IndicatorState.LOADING);
    }
}
