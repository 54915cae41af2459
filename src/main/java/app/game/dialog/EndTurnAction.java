/*
 * Button action whose click calls onUpdate on the owning ControlPanel's listener, the same
 * callback ConfirmAction uses.
 */
package app.game.dialog;

import app.ui.menu2.Button;

public class EndTurnAction extends Button.Action {

    public final ControlPanel owner;

    public EndTurnAction(ControlPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        ControlPanel.getListener(owner).onUpdate();
    }

}
