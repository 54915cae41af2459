package ai.runner.ui;

import app.diplomacy.SetupSource;
import app.diplomacy.Unit;
import app.game.config.TutorialScenario;
import app.game.session2.SessionHost;
import app.tutorial.TutorialFactory;
import app.ui.layouts.LayoutFactory;

/**
 * Listener for the nation status panel.
 * Opens the matching controllers, centers the map and updates the messages tab.
 */
public class PhaseListener implements NationStatusPanel.Host {

	public final GameScreen owner;

	public PhaseListener(GameScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onOpen() {
		owner.onEnded();
	}

	@Override
	public void onClose() {
		owner.getMainLayer().resetContent(null);
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// Centers on the selected tile when one exists. Otherwise it centers on the session
		// member, so closing always moves the map.
		if (owner.mapView.getSelectedTile() != null) {
			owner.mapView.center(owner.mapView.getSelectedTile(), true);
		} else {
			// The member must be a Unit. Any other type throws ClassCastException at this cast.
			owner.mapView.centerOnTargetAnimated(owner.getGame().getMember(), true);
		}
	}

	@Override
	public void onRefresh() {
		Object turnController = owner.turnPanel;
		owner.onEntry();

		owner.getMainLayer().resetContent(null);
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		owner.unitController.select(owner.getGame().getMember());
		LayoutFactory.getCachedPanel().setActivePanel(owner.unitController);
	}

	@Override
	public void refresh() {
		Object turnController = owner.turnPanel;
		owner.onEntry();
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		owner.diplomacyPanel.showMessages();
		// The panel is put on the main layer only while it is not already shown there.
		if (owner.getMainLayer().getTopChild() != owner.diplomacyPanel) {
			owner.getMainLayer().setContent(owner.diplomacyPanel);
		}
	}

	@Override
	public void reset() {
		Object turnController = owner.turnPanel;
		owner.onEntry();
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		owner.diplomacyPanel.showInquiries();
		// Same as refresh, with the inquiries shown instead of the messages.
		if (owner.getMainLayer().getTopChild() != owner.diplomacyPanel) {
			owner.getMainLayer().setContent(owner.diplomacyPanel);
		}
	}

	@Override
	public void showNation(SetupSource.Holder entry) {
		Object turnController = owner.turnPanel;
		owner.onEntry();

		owner.getMainLayer().resetContent(null);
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		owner.eventDialog.select(entry);
		LayoutFactory.getCachedPanel().setActivePanel(owner.eventDialog);
	}

}
