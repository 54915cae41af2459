/*
 * Button task that, on click, calls onOpen on the listener ControlPanel.getListener returns for
 * the owning panel.
 */
package app.game.dialog;

import app.ui.menu2.Button;

public class ResumeTask extends Button.Task {
    public final ControlPanel owner;

    public ResumeTask(ControlPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick() {
        ControlPanel.getListener(owner).onOpen();
    }
}
