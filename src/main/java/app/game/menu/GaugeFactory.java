/*
 * A PlayScreen factory holding four meshes and an array of further meshes. Each create call wraps
 * them in a new Layout and returns a ScreenImpl built on it.
 */
package app.game.menu;

import app.mesh.Mesh;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

public class GaugeFactory extends PlayScreen.TypeBase {
    public final PlayPanelActor owner;
    public final Mesh first;
    public final Mesh second;
    public final Mesh third;
    public final Mesh fourth;
    public final Mesh[] rest;
    public GaugeFactory(PlayPanelActor t, Mesh a, Mesh b, Mesh c, Mesh d, Mesh[] e) {
        owner = t;
        first = a;
        second = b;
        third = c;
        fourth = d;
        rest = e;
    }
    @Override
    public ServiceContext create(FormContext f) {
        // f is not used; the ScreenImpl(Layout) constructor takes Wrappers.defaults as its form
        // context instead.
        return new PlayScreen.ScreenImpl(new Layout(first, second, third, fourth, rest));
    }
}
