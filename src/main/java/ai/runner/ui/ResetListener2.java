/*
 * Modal-window listener that, on action, first skips the GameScreen's tutorial overlay and then
 * dispatches tutorialTrigger143 through TutorialFactory.
 */
package ai.runner.ui;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.dialog.ModalWindow;

public class ResetListener2 implements ModalWindow.WindowListener {

    public final GameScreen state;

    public ResetListener2(GameScreen state) {
        this.state = state;
    }

    @Override
    public void onAction() {
        GameScreen.getTutorialOverlay(state).onSkip();
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);
    }
}
