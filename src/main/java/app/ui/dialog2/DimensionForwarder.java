/*
 * Passes a width and height from the config's callback to the DimensionPanel's listener, read at
 * call time, and drops them when no listener is set.
 */
package app.ui.dialog2;

/**
 * Forwards results to the listener.
 */
public class DimensionForwarder implements DimensionPanel.DimensionPanelConfig.DimensionCallback {
    public final DimensionPanel panel;

    public DimensionForwarder(DimensionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChanged(int width, int height) {
        if (DimensionPanel.getListener(panel) != null) {
            DimensionPanel.getListener(panel).onChanged(width, height);
        }
    }
}
