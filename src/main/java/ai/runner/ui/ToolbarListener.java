package ai.runner.ui;

import app.game.dialog.GamePanel;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;

/**
 * Host callbacks for the city panel: refreshes the view, advances the event queue,
 * clears attempts once an entry event is complete, and starts the session on cancel.
 */
public class ToolbarListener implements CityPanel.CityPanelHost {

	public final GameScreen owner;

	public ToolbarListener(GameScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onSkip() {
		owner.onEnded();
	}

	@Override
	public void onUndo() {
		owner.advanceEvents();
	}

	@Override
	public void onAutoPlay() {
		// Acts only during an entry event, and only once the world snapshot holds commands. Otherwise
		// an undo does nothing. The event notice panel is refreshed through its GamePanel refresh.
		if (owner.phase == GameScreen.TurnPhase.ENTRY_EVENT && owner.getGame().getPayload().getSnapshot().hasCommands()) {
			Object turnController = owner.turnPanel;
			owner.eventNoticePanel.refresh();
			owner.getGame().clearAttempts();

			Object cityView = owner.cityPanel;
		}
	}

	@Override
	public void onDismiss() {
		// The session starts on dismiss without checking the turn phase.
		Object turnController = owner.turnPanel;
		owner.getGame().start();
	}

}
