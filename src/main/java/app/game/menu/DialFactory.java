/*
 * A panel factory that holds four meshes and an array of further meshes. On each create call it
 * wraps them in a new Layout and returns a new ControlPanel on it.
 */
package app.game.menu;

import app.mesh.Mesh;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

public class DialFactory extends PanelPresenter.PanelType {
    public final PlayPanelActor owner;
    public final Mesh first;
    public final Mesh second;
    public final Mesh third;
    public final Mesh fourth;
    public final Mesh[] rest;
    public DialFactory(PlayPanelActor t, Mesh a, Mesh b, Mesh c, Mesh d, Mesh[] e) {
        owner = t;
        first = a;
        second = b;
        third = c;
        fourth = d;
        rest = e;
    }
    @Override
    public ServiceContext create(FormContext f) {
        // f is not used; every call passes the same stored meshes and the same rest array to a new
        // Layout.
        return new PanelPresenter.ControlPanel(new Layout(first, second, third, fourth, rest));
    }
}
