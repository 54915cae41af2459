/*
 * A weighted linear layout that passes an activation state first to its own children and then to
 * the owning control panel's items view.
 */
package app.game.menu;

import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.state.ActivationState;
import app.ui.widget.wrapper.ForwardingView;

public class GaugeLayer extends WeightedLinearLayout {
    public final PanelPresenter.ControlPanel owner;
    public GaugeLayer(PanelPresenter.ControlPanel t, Orientation d, int p) {
        super(d, p);
        owner = t;
    }
    @Override
    public void propagateState(ActivationState state) {
        // The layout's own children get the state first; the items view, reached through the
        // owner, gets it after.
        super.propagateState(state);
        ((ForwardingView)PanelPresenter.ControlPanel.getItems(this.owner)).propagateState(state);
    }
}
