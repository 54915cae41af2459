/*
 * Updates one server status row after a follow-up check started by PingRetryCallback. Repeated
 * successes switch the row to its recovery label, and a failure switches it to the downtime label.
 * Both paths schedule the next poll five seconds later.
 */
package app.proxy.ui;

import app.nav.AppContext;
import app.render.task.Action;
import app.ui.state.Visibility;

/**
 * Updates the server status row with the result of a repeated ping.
 */
public class PingStatusCallback extends Action.ThreadSafeAction {
    public final PingRetryCallback pingCallback;

    public PingStatusCallback(PingRetryCallback pingCallback) {
        this.pingCallback = pingCallback;
    }

    @Override
    public void handleDone() {
        // The retry count climbs with each success. Going from 1 to 2 meets the threshold and
        // leaves only the recovery label visible; at 1 the labels are left as they were.
        StatusPresenter.Rows.incrementRetries(pingCallback.pingTarget.statusRow);
        if (StatusPresenter.Rows.getRetries(pingCallback.pingTarget.statusRow) >= 2) {
            StatusPresenter.Rows.getTitleLabel(pingCallback.pingTarget.statusRow).
                            setVisibility(Visibility.INVISIBLE_GONE);
            StatusPresenter.Rows.getStatusLabel(pingCallback.pingTarget.statusRow).
                            setVisibility(Visibility.INVISIBLE_GONE);
            StatusPresenter.Rows.getDowntimeLabel(pingCallback.pingTarget.statusRow).
                            setVisibility(Visibility.INVISIBLE_GONE);
            StatusPresenter.Rows.getRecoveryLabel(pingCallback.pingTarget.statusRow).
                            setVisibility(Visibility.VISIBLE);
        }
        StatusPresenter.Rows.setNextPoll(pingCallback.pingTarget.statusRow, AppContext.get().now()
                + 5000L);
    }

    @Override
    public void handleError(Exception exc) {
        // A failure resets the retry count, so two further successes are needed before the
        // recovery label appears.
        StatusPresenter.Rows.setRetries(pingCallback.pingTarget.statusRow, 0);
        StatusPresenter.Rows.getTitleLabel(pingCallback.pingTarget.statusRow).
                        setVisibility(Visibility.INVISIBLE_GONE);
        StatusPresenter.Rows.getStatusLabel(pingCallback.pingTarget.statusRow).
                        setVisibility(Visibility.INVISIBLE_GONE);
        // The down-since time is recorded only when the downtime label was not yet visible, so
        // consecutive failures keep the time of the first one.
        if (StatusPresenter.Rows.getDowntimeLabel(pingCallback.pingTarget.statusRow).
                        getVisibility() != Visibility.VISIBLE) {
            StatusPresenter.Rows.getDowntimeLabel(pingCallback.pingTarget.statusRow).
                            setVisibility(Visibility.VISIBLE);
            StatusPresenter.Rows.setDownSince(pingCallback.pingTarget.statusRow, AppContext.get().
                            downTime());
        }
        StatusPresenter.Rows.getRecoveryLabel(pingCallback.pingTarget.statusRow).
                        setVisibility(Visibility.INVISIBLE_GONE);
        StatusPresenter.Rows.setNextPoll(pingCallback.pingTarget.statusRow, AppContext.get().now()
                + 5000L);
    }
}
