package ai.runner.ui;

import app.civ.Element;
import app.App;
import app.game.config.GameSettings;
import app.game.config.TutorialScenario;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.tutorial.TutorialFactory;
import app.ui.layouts.LayoutFactory;

/**
 * Host callbacks for the review dialog: ends the turn directly or after confirmation,
 * clears or flushes attempts once the snapshot holds commands, and centers on the next item.
 */
public class TurnListener implements ReviewDialog.ReviewDialogHost {

	public final GameScreen owner;

	public TurnListener(GameScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onUndoPrevious() {
		owner.onEnded();
	}

	@Override
	public void onUndoAll() {
		// Nothing happens before a phase is set or during an entry event.
		if (owner.phase != null && owner.phase != GameScreen.TurnPhase.ENTRY_EVENT) {
			owner.getMainLayer().resetContent(null);
			TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

			// mode is true when the payload is not full. isSelected is true when it holds any
			// items. isEnabled is true when a notification of the nation status panel still needs
			// attention. A finished session ends the turn regardless of these. Otherwise
			// confirmation must be turned off and all three must be false.
			boolean mode = !owner.getGame().getPayload().isFull();
			boolean isSelected = owner.getGame().getPayload().getSize() != 0;
			boolean isEnabled = owner.nationStatusPanel.needsAttention();

			// End the turn directly unless a confirmation is required
			if (owner.getGame().isFinished() ||
						!((GameSettings)App.getInstance().getSettings()).isConfirmEndTurn() &&
						!mode && !isSelected && !isEnabled) {
				owner.getGame().resume();
				Object researchView = owner.progressPanel;

				TutorialFactory.dispatch(TutorialScenario.tutorialTrigger140);
				TutorialFactory.dispatch(TutorialScenario.tutorialTrigger141);
			} else {
				// On the confirmation path only trigger 140 fires. The end turn dialog receives
				// the three flags before it is shown.
				TutorialFactory.dispatch(TutorialScenario.tutorialTrigger140);
				owner.endTurnDialog.updateVisibility(mode, isSelected, isEnabled);
				LayoutFactory.getCachedPanel().setActivePanel(owner.endTurnDialog);
			}
		}
	}

	@Override
	public void onSelectNextIdle() {
		owner.getMainLayer().resetContent(null);
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// Attempts are cleared only when a phase is set and the world snapshot holds commands.
		if (owner.phase != null && owner.getGame().getPayload().getSnapshot().hasCommands()) {
			Object turnController = owner.turnPanel;
			owner.onEntry();

			owner.getGame().clearAttempts();
			Object tradeView = owner.handPanel;
		}
	}

	@Override
	public void onPrevious() {
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger142);
		owner.getMainLayer().resetContent(null);
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// getCurrentElement must return an element here, because a null result throws on getPosition.
		Element member = owner.getGame().getPayload().getCurrentElement();
		// The selection is handled before centering, so the map moves to the unit that was just
		// selected.
		owner.handleSelection(member.getPosition().getTile(), member);
		owner.mapView.centerOnUnit(member, true);
	}

	@Override
	public void onCancel() {
		owner.getMainLayer().resetContent(null);
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// Same guard as onSelectNextIdle, but this flushes the session instead of clearing attempts.
		if (owner.phase != null && owner.getGame().getPayload().getSnapshot().hasCommands()) {
			Object turnController = owner.turnPanel;
			owner.onEntry();
			owner.getGame().flush();

			Object eventView = owner.eventDialog;
		}
	}

}
