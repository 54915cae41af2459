package app.login;

import app.ui.menu2.Button;

/**
 * Click on the controls' button: switches the playing flag on or off.
 */
public class ControlsClickHandler extends Button.Action {
    public final ControlsComponent.ControlsImpl controls;

    public ControlsClickHandler(ControlsComponent.ControlsImpl controls) {
        this.controls = controls;
    }

    @Override
    public void onClick() {
        ControlsComponent.ControlsImpl.setPlayingFlag(controls, !ControlsComponent.ControlsImpl.isPlayingFlag(controls));
    }
}
