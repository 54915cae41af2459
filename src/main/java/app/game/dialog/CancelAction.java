/*
 * Button action whose click calls onConfirm on the owning ControlPanel's listener, fetched through
 * ControlPanel.getListener.
 */
package app.game.dialog;

import app.ui.menu2.Button;

public class CancelAction extends Button.Action {

    public final ControlPanel owner;

    public CancelAction(ControlPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        ControlPanel.getListener(owner).onConfirm();
    }

}
