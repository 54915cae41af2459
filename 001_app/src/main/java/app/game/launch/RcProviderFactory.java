package app.game.launch;

import app.ui.dialog2.AudioEncoderPanel;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class RcProviderFactory extends AudioEncoderPanel.AudioEncoderPanelType {
    public final ScreenPresenter component;
    public RcProviderFactory(ScreenPresenter component) {
        this.component = component;
    }

    @Override
    public Factory.ServiceContext create(Factory.FormContext context) {
        // A new encoder panel is built on every call; the context argument is not used.
        return new AudioEncoderPanel.AudioEncoderPanelImpl();
    }

}
