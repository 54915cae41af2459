package ai.runner.ui;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.dialog.ModalWindow;

/**
 * Implementation of ModalWindow.WindowListener that toggles the export panel
 * and processes the input queue.
 */
public class ExportListener implements ModalWindow.WindowListener {

	/** Host screen containing panel state and delegate methods */
	public final GameScreen owner;

	public ExportListener(GameScreen owner) {
		this.owner = owner;
	}

	/**
	 * Toggles the export panel and processes the input queue.
	 */
	@Override
	public void onAction() {
		// The panel toggles before the queued input is processed, so queued handlers see the new
		// panel state.
		owner.exportPanel.toggle();
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		owner.processInputQueue();
	}

}
