/*
 * A progress factory holding four meshes and an array of further meshes. Each create call wraps
 * them in a new Layout and returns a new ProgressPanel on it.
 */
package app.game.menu;

import app.mesh.Mesh;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

public class RingFactory extends ModelView.ProgressFactory {
    public final PlayPanelActor owner;
    public final Mesh first;
    public final Mesh second;
    public final Mesh third;
    public final Mesh fourth;
    public final Mesh[] rest;
    public RingFactory(PlayPanelActor t, Mesh a, Mesh b, Mesh c, Mesh d, Mesh[] e) {
        owner = t;
        first = a;
        second = b;
        third = c;
        fourth = d;
        rest = e;
    }
    @Override
    public ServiceContext create(FormContext f) {
        // The form context f plays no part; the panel is built from the stored meshes.
        return new ModelView.ProgressPanel(new Layout(first, second, third, fourth, rest));
    }
}
