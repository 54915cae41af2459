/*
 * Gives a countdown the milliseconds elapsed since the presenter's start time, or zero while that
 * time is still ahead; for example, a start 3000 ms ago gives about 3000.
 */
package app.ui.schedule;

import app.clock.sync.DateFormatter;
import app.ui.dialog2.CountdownPanel.TimeSource;
import app.ui.schedule.PoolMatchmakingPresenter.PoolPresenterImpl;

public class RemainingTimeProvider implements TimeSource {
    public final PoolPresenterImpl presenter;

    public RemainingTimeProvider(PoolPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public long currentMillis() {
        long currentTime = DateFormatter.currentTimeMillis();
        return PoolPresenterImpl.getStartTime(presenter) < currentTime
                ? DateFormatter.currentTimeMillis() - PoolPresenterImpl.getStartTime(presenter)
                : 0;
    }
}
