/*
 * Dialog listener that dispatches tutorialTrigger136 and then forwards onAction to the wrapped
 * research panel listener, so the tutorial step always runs before that listener.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;

public class CancelListener2 implements ActionDialog.DialogListener {

    public final ResearchPanel.Listener listener;

    public CancelListener2(ResearchPanel.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onAction() {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger136);
        listener.onAction();
    }

}
