/*
 * Root interface: attach receives a Recordable, update a typed Component.
 */
package app.ui.view;

import app.feature.capture.Recordable;
import app.ui.container.Component;

public interface Listener<T extends Component> {

    void attach(Recordable p0);

    void update(T w0);
}
