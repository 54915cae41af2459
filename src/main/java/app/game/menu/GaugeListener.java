/*
 * A panel listener that passes the presenter's current value to its callback on each event, and
 * does nothing when no callback is set.
 */
package app.game.menu;

public class GaugeListener implements PanelPresenter.PanelBase.Listener {
    public final PanelPresenter owner;
    public GaugeListener(PanelPresenter t) {
        owner = t;
    }
    @Override
    public void onEvent() {
        if (PanelPresenter.getCallback(owner) != null) {
            PanelPresenter.getCallback(owner).invoke(this.owner.getCurrent());
        }
    }
}
