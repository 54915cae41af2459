/*
 * Factory tied to a FrameType key that creates DimensionPanelImpl wrappers for the given wrapper
 * cache.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class PanelFactory extends DimensionPanel.DimensionPanelType {
    public final FrameType type;

    public PanelFactory(FrameType type) {
        this.type = type;
    }

    @Override
    public DimensionPanel.DimensionPanelConfig create(WrapperHost.WrapperCache view) {
        return new DimensionPanel.DimensionPanelImpl(view);
    }
}
