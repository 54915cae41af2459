package app.login;

import app.layout.wrap.StackGroup;

/**
 * The stack over the button that holds the time frame and the time text; the controls show it
 * only while active.
 */
public class ControlsOverlay extends StackGroup {
    public final ControlsComponent.ControlsImpl controls;

    public ControlsOverlay(ControlsComponent.ControlsImpl controls, int childCount) {
        super(childCount);
        this.controls = controls;
    }
}
