/*
 * Adapts a PlayScreen result listener to a panel listener. Each result only fires the wrapped
 * listener's onEvent; the SessionInfo is not passed on.
 */
package app.game.menu;

import app.transport.session.SessionInfo;

public class GaugeResultListener implements PlayScreen.Listener<SessionInfo> {
    public final PanelPresenter.ControlPanel owner;
    public final PanelPresenter.PanelBase.Listener listener;
    public GaugeResultListener(PanelPresenter.ControlPanel t, PanelPresenter.PanelBase.Listener data) {
        owner = t;
        listener = data;
    }
    @Override
    public void onResult(SessionInfo i) {
        listener.onEvent();
    }
}
