/*
 * Button action whose click calls onUpdate on the owning ControlPanel's listener, fetched through
 * ControlPanel.getListener.
 */
package app.game.dialog;

import app.ui.menu2.Button;

public class ConfirmAction extends Button.Action {

    public final ControlPanel owner;

    public ConfirmAction(ControlPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        ControlPanel.getListener(owner).onUpdate();
    }

}
