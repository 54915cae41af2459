package ai.runner.ui;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.dialog.ModalWindow;

/**
 * Implementation of ModalWindow.WindowListener that toggles the income panel
 * and advances the event queue.
 */
public class CloseListener implements ModalWindow.WindowListener {

	/** Host screen containing panel state and delegate methods */
	public final GameScreen owner;

	public CloseListener(GameScreen owner) {
		this.owner = owner;
	}

	/**
	 * Toggles the income panel and advances the event queue.
	 */
	@Override
	public void onAction() {
		// The panel toggles before the event queue advances, so the next events see the new
		// panel state.
		owner.incomePanel.toggle();
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		owner.advanceEvents();
	}

}
