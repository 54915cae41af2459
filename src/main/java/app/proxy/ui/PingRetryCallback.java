/*
 * Reacts to a server ping for one status row. Success resets the row to its normal status display;
 * failure hands over to PingStatusCallback through the server's CachingSource.
 */
package app.proxy.ui;

import app.bootstrap.request.BootRequest;
import app.logging.Logs;
import app.nav.AppContext;
import app.network.managers.CachingSource;
import app.render.task.Action;
import app.ui.state.Visibility;

/**
 * Handles the result of a server status ping.
 */
public class PingRetryCallback extends Action.ThreadSafeAction {
    public final TimedRefresher pingTarget;

    public PingRetryCallback(TimedRefresher pingTarget) {
        this.pingTarget = pingTarget;
    }

    @Override
    public void handleDone() {
        // A success clears the retry count, shows only the status label and schedules the next
        // poll 5000 ms, or five seconds, from now.
        StatusPresenter.Rows.setRetries(pingTarget.statusRow, 0);
        StatusPresenter.Rows.getTitleLabel(pingTarget.statusRow).
                        setVisibility(Visibility.INVISIBLE_GONE);
        StatusPresenter.Rows.getStatusLabel(pingTarget.statusRow).
                        setVisibility(Visibility.VISIBLE);
        StatusPresenter.Rows.getDowntimeLabel(pingTarget.statusRow).
                        setVisibility(Visibility.INVISIBLE_GONE);
        StatusPresenter.Rows.getRecoveryLabel(pingTarget.statusRow).
                        setVisibility(Visibility.INVISIBLE_GONE);
        StatusPresenter.Rows.setNextPoll(pingTarget.statusRow, AppContext.get().now()
                + 5000L);
    }

    @Override
    public void handleError(Exception exc) {
        Logs.error("Error pinging server.", exc);
        // The source returned for the row's server is cast to CachingSource, so it must be one.
        // Its outcome is then reported to PingStatusCallback.
        CachingSource cachingSource = (CachingSource) BootRequest.fromSource(StatusPresenter.Rows.getServer(pingTarget.statusRow));
        cachingSource.addCallback(new PingStatusCallback(this));
    }
}
