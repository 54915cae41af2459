package ai.runner.ui;

import app.game.config.TutorialScenario;
import app.game.dialog.UndoPanel;

/** A side panel with undo support. */
public final class SidePanel extends UndoPanel {
	/** The interface for events. */
	public interface SidePanelHost extends UndoPanel.UndoListener {}

	/**
	 * @param listener
	 *            the event listener
	 */
	public SidePanel(SidePanelHost listener) {
		// The null slot is passed straight through to UndoPanel, which receives three tutorial
		// values around it.
		super(listener, TutorialScenario.tutorialEvent46, null,
				TutorialScenario.tutorialEvent51,
				TutorialScenario.tutorialTrigger139);
	}
}
