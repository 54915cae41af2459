/*
 * The vertical content layout of a ScreenImpl. It draws the Layout's top region behind its
 * children and forwards activation state to the screen's results panel.
 */
package app.game.menu;

import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.state.ActivationState;
import app.ui.widget.wrapper.ForwardingView;

public class ScrollLayer extends WeightedLinearLayout {
    public final PlayScreen.ScreenImpl owner;
    public final Layout layout;
    public ScrollLayer(PlayScreen.ScreenImpl t, Orientation d, int p, Layout data) {
        super(d, p);
        owner = t;
        layout = data;
    }
    @Override
    public void propagateState(ActivationState state) {
        // The layout's own children get the state first, then the results panel, reached through
        // the owner.
        super.propagateState(state);
        ((ForwardingView)PlayScreen.ScreenImpl.resultsOf(this.owner)).propagateState(state);
    }
    @Override
    public void attach(Recordable display) {
        int w = this.getWidth();
        int h = this.getHeight();
        // Called with 50, 0, w - 50, h; for a 300 by 80 layer that is 50, 0, 250, 80, and the
        // children are drawn over it afterwards.
        layout.getTop().drawRegion((Drawer) display, 50, 0, w - 50, h);
        super.attach(display);
    }
}
