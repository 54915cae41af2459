/*
 * Audio encoder panel type whose create returns a new AudioEncoderPanelImpl for each wrapper
 * request, built without arguments.
 */
package app.game.launch;

import app.ui.dialog2.AudioEncoderPanel;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class RcProviderFactory extends AudioEncoderPanel.AudioEncoderPanelType {
    public final ScreenPresenter component;
    public RcProviderFactory(ScreenPresenter component) {
        this.component = component;
    }

    @Override
    public Factory.Wrapper create(Factory.WrapperCache context) {
        return new AudioEncoderPanel.AudioEncoderPanelImpl();
    }

}
