/*
 * A text view factory holding four meshes and an array of further meshes. Each create call builds
 * a new TextView.Content on a new Layout of them.
 */
package app.game.menu;

import app.mesh.Mesh;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

public class SliderFactory extends TextView.Factory {
    public final PlayPanelActor owner;
    public final Mesh first;
    public final Mesh second;
    public final Mesh third;
    public final Mesh fourth;
    public final Mesh[] rest;
    public SliderFactory(PlayPanelActor t, Mesh a, Mesh b, Mesh c, Mesh d, Mesh[] e) {
        owner = t;
        first = a;
        second = b;
        third = c;
        fourth = d;
        rest = e;
    }
    @Override
    public ServiceContext create(FormContext f) {
        // f is not used; the content is built from the stored meshes.
        return new TextView.Content(new Layout(first, second, third, fourth, rest));
    }
}
