/*
 * Factory tied to a PanelType key that builds AudioEncoderPanelImpl wrappers for the given wrapper
 * cache.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class PanelFactoryAlt extends AudioEncoderPanel.AudioEncoderPanelType {
    public final PanelType type;

    public PanelFactoryAlt(PanelType type) {
        this.type = type;
    }

    @Override
    public AudioEncoderPanel.AudioEncoderPanelConfig create(WrapperHost.WrapperCache view) {
        return new AudioEncoderPanel.AudioEncoderPanelImpl(view);
    }
}
