package ai.runner.ui;

import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;

/**
 * Host callbacks for the side panel: refreshes the view, resumes the session outside
 * entry events, and clears attempts once the snapshot holds commands.
 */
public class UndoListener implements SidePanel.SidePanelHost {

	public final GameScreen owner;

	public UndoListener(GameScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClose() {
		owner.onEnded();
	}

	@Override
	public void onOpen() {
		// Resumes only when a phase is set and the phase is not an entry event. Otherwise this
		// does nothing.
		if (owner.phase != null && owner.phase != GameScreen.TurnPhase.ENTRY_EVENT) {
			owner.getGame().resume();
			Object turnView = owner.turnPanel;
		}
	}

	@Override
	public void onConfirm() {
		// Attempts are cleared only when a phase is set and the world snapshot holds commands.
		if (owner.phase != null && owner.getGame().getPayload().getSnapshot().hasCommands()) {
			Object turnController = owner.turnPanel;
			owner.onEntry();
			owner.getGame().clearAttempts();

			Object scoreView = owner.statisticsScreen;
		}
	}

}
