package app.clan.ui;

import app.account.status.User;

/**
 * Forwards each query of the chart presenter to the screen's current listener, checked on every
 * call, so queries are dropped while no listener is set.
 */
public class ClanEventForwarder implements ChartScreen.ChartPresenter.QueryListener {
    public final ChartScreen screen;

    public ClanEventForwarder(ChartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onQuery(User query) {
        if(ChartScreen.getListener(this.screen) != null) {
            ChartScreen.getListener(this.screen).onQuery(query);
        }
    }
}
