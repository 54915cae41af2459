/*
 * Wrapper key whose factory is a PanelFactoryAlt bound to this key, which produces audio encoder
 * panels.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class PanelType extends WrapperHost.Wrapper.WrapperKey {
    public PanelType() {
        super();
    }

    @Override // app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey
    public AudioEncoderPanel.AudioEncoderPanelType createFactory() {
        return new PanelFactoryAlt(this);
    }
}
