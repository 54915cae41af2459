/*
 * Wrapper key whose factory is a PanelFactory bound back to this key, which produces dimension
 * panels.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class FrameType extends WrapperHost.Wrapper.WrapperKey {
    public FrameType() {
        super();
    }

    @Override // app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey
    public DimensionPanel.DimensionPanelType createFactory() {
        return new PanelFactory(this);
    }
}
