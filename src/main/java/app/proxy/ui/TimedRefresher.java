package app.proxy.ui;

import app.feature.capture.Clock;
import app.nav.AppContext;
import app.ui.layouts.LayoutFactory;

/**
 * The ping target of a PingRetryCallback: the status row's labels, laid out side by side, and on
 * each tick the row's server pinged once its next poll is due.
 */
public class TimedRefresher extends LayoutFactory.HorizontalStack {
    public final StatusPresenter.Rows statusRow;

    public TimedRefresher(StatusPresenter.Rows statusRow, int capacity) {
        super(capacity);
        this.statusRow = statusRow;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        // The callbacks set the next poll when the answer comes, so none is sent while one is out.
        if (statusRow.server != null && statusRow.nextPoll <= AppContext.get().now()) {
            statusRow.nextPoll = Long.MAX_VALUE;
            statusRow.server.addCallback(new PingRetryCallback(this));
        }
    }
}
