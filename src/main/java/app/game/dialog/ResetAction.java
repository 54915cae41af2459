/*
 * Button action that dispatches the options panel's nation tutorial target and then asks the
 * panel's callbacks to refresh.
 */
package app.game.dialog;

import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class ResetAction extends Button.Action {
    public final OptionsPanel panel;

    public ResetAction(OptionsPanel optionsPanel) {
        this.panel = optionsPanel;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(OptionsPanel.getNationTarget(this.panel));
        OptionsPanel.getCallbacks(this.panel).onRefresh();
    }
}
