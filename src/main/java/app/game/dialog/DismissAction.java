/*
 * Button action that first dispatches the options panel's centre tutorial target and then asks the
 * panel's callbacks to close, in that order.
 */
package app.game.dialog;

import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class DismissAction extends Button.Action {
    public final OptionsPanel panel;

    public DismissAction(OptionsPanel optionsPanel) {
        this.panel = optionsPanel;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(OptionsPanel.getCenterTarget(this.panel));
        OptionsPanel.getCallbacks(this.panel).onClose();
    }
}
