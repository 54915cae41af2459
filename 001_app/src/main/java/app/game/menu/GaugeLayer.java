package app.game.menu;

import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.state.StateChange;
import app.ui.widget.wrapper.ForwardingView;

/**
 * Linear layout that passes every state change on to the control panel's items view.
 */
public class GaugeLayer extends WeightedLinearLayout {
    public final PanelPresenter.ControlPanel owner;
    public GaugeLayer(PanelPresenter.ControlPanel t, Orientation d, int p) {
        super(d, p);
        owner = t;
    }
    @Override
    public void applyState(StateChange state) {
        // The layout applies the state to itself first, then passes it to the items view.
        super.applyState(state);
        ((ForwardingView)PanelPresenter.ControlPanel.getItems(this.owner)).applyState(state);
    }
}
