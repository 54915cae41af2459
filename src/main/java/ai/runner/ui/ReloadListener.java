package ai.runner.ui;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.dialog.ModalWindow;

/**
 * Implementation of ModalWindow.WindowListener that toggles the history panel
 * and advances the event queue.
 */
public class ReloadListener implements ModalWindow.WindowListener {

	/** Host screen containing panel state and delegate methods */
	public final GameScreen owner;

	public ReloadListener(GameScreen owner) {
		this.owner = owner;
	}

	/**
	 * Toggles the history panel and advances the event queue.
	 */
	@Override
	public void onAction() {
		// The panel toggles before the event queue advances, so the next events see the new
		// panel state.
		owner.historyPanel.toggle();
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		owner.advanceEvents();
	}

}
