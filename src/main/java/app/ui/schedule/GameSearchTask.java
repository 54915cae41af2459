/*
 * Layout whose per-frame tick drives matchmaking for a pool presenter. Each tick polls the
 * presenter's auto-setup pool, copies its ratings value into a label, and switches between the
 * waiting, error and connecting panels. When the pool yields a match, the tick sets the
 * presenter's connecting flag and starts repeated join attempts through GameDataRequest, and
 * GameDataCallback handles the outcome. ReconnectTask shares that flag and clears it so that a new
 * attempt can start.
 */
package app.ui.schedule;

import app.autosetup.AutoSetupPool;
import app.feature.capture.Clock;
import app.id.Pair;
import app.phone.util.PhoneNumberFacade;
import app.render.task.RepeatingCallback;
import app.ui.container.BaseWidget;
import app.ui.container.ContainerBase;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.schedule.PoolMatchmakingPresenter.PoolPresenterImpl;
import app.ui.state.IndicatorState;
import app.ui.state.Visibility;
import app.view.core.state.Cell;

public class GameSearchTask extends SplitFlowLayout {
    public final PoolPresenterImpl presenter;

    public GameSearchTask(
            PoolPresenterImpl presenter, Cell parent, int cellSize,
            SplitFlowLayout.LayoutCondition condition
    ) {
        super(parent, cellSize, condition);
        this.presenter = presenter;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        AutoSetupPool pool = PoolPresenterImpl.getAutoSetup(presenter);
        // Without a pool, nothing is shown or changed on this tick.
        if (pool != null) {
            if (!PoolPresenterImpl.isConnecting(presenter)) {
                pool.refresh();
            }
            long ratingsTimestamp = pool.getRatingsTimestamp();
            // The label is rewritten only when the value changes; a negative value shows a dash,
            // so -1 gives "-" and 1500 gives "1500".
            if (ratingsTimestamp != PoolPresenterImpl.getLastRatingsTimestamp(presenter)) {
                PoolPresenterImpl.setLastRatingsTimestamp(presenter, ratingsTimestamp);
                if (ratingsTimestamp < 0) {
                    PoolPresenterImpl.getRatingsLabel(presenter).setText("-");
                } else {
                    PoolPresenterImpl.getRatingsLabel(presenter).setText(String.valueOf(ratingsTimestamp));
                }
            }
            Pair entryAddr = pool.getPool();
            // With no match yet, a non-null sheet id is treated as an error message; otherwise the
            // waiting panel is shown.
            if (entryAddr == null) {
                String errorMessage = pool.getSheetId();
                if (errorMessage != null) {
                    // Clearing the presenter's pool and setting the leave button to ERROR marks
                    // the search as failed.
                    PoolPresenterImpl.setPool(presenter, null);
                    ((BaseWidget) PoolPresenterImpl.getLeaveButton(presenter)).setState(IndicatorState.ERROR);
                    ((ContainerBase) PoolPresenterImpl.getWaitingPanel(presenter)).setVisibility(Visibility.HIDDEN);
                    ((ContainerBase) PoolPresenterImpl.getConnectingPanel(presenter)).setVisibility(Visibility.HIDDEN);
                    PoolPresenterImpl.getErrorLabel(presenter).setText(PhoneNumberFacade.normalize(errorMessage));
                    ((BaseWidget) PoolPresenterImpl.getErrorLabel(presenter)).setVisibility(Visibility.VISIBLE);
                } else {
                    ((ContainerBase) PoolPresenterImpl.getWaitingPanel(presenter)).setVisibility(Visibility.VISIBLE);
                    ((ContainerBase) PoolPresenterImpl.getConnectingPanel(presenter)).setVisibility(Visibility.HIDDEN);
                    ((BaseWidget) PoolPresenterImpl.getErrorLabel(presenter)).setVisibility(Visibility.HIDDEN);
                }
            } else if (!PoolPresenterImpl.isConnecting(presenter)) {
                // The flag is set first so that later ticks do not schedule a second join for the
                // same match until ReconnectTask clears it.
                PoolPresenterImpl.setConnecting(presenter, true);
                ((BaseWidget) PoolPresenterImpl.getLeaveButton(presenter)).setState(IndicatorState.DONE);
                ((ContainerBase) PoolPresenterImpl.getWaitingPanel(presenter)).setVisibility(Visibility.HIDDEN);
                ((ContainerBase) PoolPresenterImpl.getConnectingPanel(presenter)).setVisibility(Visibility.VISIBLE);
                ((BaseWidget) PoolPresenterImpl.getErrorLabel(presenter)).setVisibility(Visibility.HIDDEN);
                // The same pair goes to both the request and the callback, so a success reports
                // the entry and location that were joined.
                RepeatingCallback.schedule(
                    new GameDataRequest(this, entryAddr), new GameDataCallback(this, entryAddr),
                    5000L, 10L
                );
            }
        }
    }
}
