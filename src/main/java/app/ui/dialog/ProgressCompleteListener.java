/*
 * Checkbox listener whose onClick dispatches tutorialTrigger113 and then calls the settlement
 * listener's onAction, so the tutorial step always comes before the listener's own handling.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.control.CheckBox;

public class ProgressCompleteListener implements CheckBox.CheckListener {

    public final SettlementScreen host;
    public final SettlementScreen.SettlementListener listener;

    public ProgressCompleteListener(SettlementScreen host, SettlementScreen.SettlementListener listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger113);
        listener.onAction();
    }

}
