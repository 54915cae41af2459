package ai.runner.ui;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.dialog.ModalWindow;

/**
 * Listener that toggles the progress panel and advances the event queue.
 */
public class ImportListener implements ModalWindow.WindowListener {

	/**
	 * Parent GameScreen instance for accessing panels and game state.
	 */
	public final GameScreen owner;

	/**
	 * Constructs an ImportListener with the given parent GameScreen.
	 */
	public ImportListener(GameScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onAction() {
		// The panel toggles before the event queue advances, so the next events see the new
		// panel state.
		owner.progressPanel.toggle();
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		owner.advanceEvents();
	}

}
