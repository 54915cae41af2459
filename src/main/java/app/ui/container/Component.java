package app.ui.container;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.ui.control.AbstractPanel;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.view.container.ContainerView;

/**
 * Contract shared by leaf widgets and containers; position, attachment and owner all resolve
 * through the parent chain.
 */
public interface Component {
    void attach(Recordable r);
    void tick(Clock c);
    void layout(AbstractPanel b);

    // The name callers show a panel by.
    default void attach(AbstractPanel b) {
        layout(b);
    }

    void layoutAt(AbstractPanel b, int x_pos, int y_pos);

    /**
     * Called by clients to inform a Widget of a state change (e.g. disabled).
     *
     * @param state the new state
     */
    void setState(ActivationState state);
    void attach(ViewModel model);
    void drawWith(ForwardingDrawer b);

    // The name callers open a drawer by.
    default void attach(ForwardingDrawer b) {
        drawWith(b);
    }

    void propagateState(ActivationState state);
    int getHeight();

    Widget getChildAt(int index);
    int getChildCount();
    /**
     * Null when the component is not connected to a root through its parents.
     */
    app.ui.container.ContainerView getRoot();
    boolean isAttached();
    ContainerView getOwner();
    /**
     * Returns the deepest component under the point, or null when nothing there is hit.
     */
    Widget getChild(int x, int y);
    Visibility getVisibility();
    int getW();

    // The name many callers read the width by.
    default int getWidth() {
        return getW();
    }

    ActivationState getState();

    // The other names the widgets give the state accessors; setActivation passes the state on to
    // what the component holds, as propagateState does.
    default void setActivation(ActivationState state) {
        propagateState(state);
    }

    default void setActivationState(ActivationState state) {
        setState(state);
    }

    default ActivationState getActivationState() {
        return getState();
    }

    default ActivationState getActivation() {
        return getState();
    }

    // Closes the panel this component is shown in; nothing happens while it is shown in none.
    default void close() {
        if (getRoot() instanceof AbstractPanel) {
            ((AbstractPanel<?>) getRoot()).close();
        }
    }
}
