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
	public void refreshView() {
		owner.onEnded();
	}

	@Override
	public void onPress() {
		owner.advanceEvents();
	}

	@Override
	public void onRelease() {
		// Acts only during an entry event, and only once the world snapshot is complete. Otherwise
		// a release does nothing. minimapView must be a GamePanel for the cast below.
		if (owner.phase == GameScreen.TurnPhase.ENTRY_EVENT && ((MutableWorld)((GameSession2)owner.getGame()).getPayload()).getSnapshot().isComplete()) {
			Object turnController = owner.turnController;
			((GamePanel)owner.minimapView).refresh();
			((GameSession2)owner.getGame()).clearAttempts();

			Object cityView = owner.cityView;
		}
	}

	@Override
	public void onCancel() {
		// The session starts on cancel without checking the turn phase.
		Object turnController = owner.turnController;
		((GameSession2)owner.getGame()).start();
	}

}
