/*
 * Button action whose click calls onBack on the owning ControlPanel's listener, fetched through
 * ControlPanel.getListener.
 */
package app.game.dialog;

import app.ui.menu2.Button;

public class UndoAction extends Button.Action {

    public final ControlPanel owner;

    public UndoAction(ControlPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        ControlPanel.getListener(owner).onBack();
    }

}
