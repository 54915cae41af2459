package app.proxy.ui;

/**
 * The ping target of a PingRetryCallback: the status row its answer updates.
 */
public class TimedRefresher {
    public final StatusPresenter.Rows statusRow;

    public TimedRefresher(StatusPresenter.Rows statusRow) {
        this.statusRow = statusRow;
    }
}
