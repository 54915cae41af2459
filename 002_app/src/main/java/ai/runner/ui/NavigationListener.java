package ai.runner.ui;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;

/**
 * Navigation listener for main game screen tab events.
 * Routes tab selection events to content panels with replace-on-tap and toggle-on-second-tap behavior.
 */
public class NavigationListener implements TabBar.TabListener {

	/** Parent GameScreen instance for accessing panels and controllers. */
	public final GameScreen owner;

	public NavigationListener(GameScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onGoalsTab() {
		Object turnController = owner.turnController;
		owner.onEntry();

		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// Tapping the tab that is already shown toggles its panel. Otherwise, if the overlay group
		// has a selection, the tab is selected there. Failing that, the fallback panel activates
		// it.
		if (owner.tabGroup.getSelectedChild() == owner.empireOverviewPanel) {
			owner.goalsPanel.toggle();
		} else if (owner.overlayGroup.getSelectedChild() != null) {
			owner.overlayPanel.select(owner.empireOverviewPanel);
		} else {
			owner.fallbackPanel.activate(owner.empireOverviewPanel);
		}
	}

	@Override
	public void onMessagesTab() {
		Object turnController = owner.turnController;
		owner.onEntry();

		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// Same three-way rule as onGoalsTab, checked against the setup and game-over panels.
		if (owner.setupPanel.getSelectedChild() == owner.diplomacyPanel) {
			owner.entryPanel.toggle();
		} else if (owner.gameOverPanel.getSelectedChild() != null) {
			owner.actionPanel.select(owner.diplomacyPanel);
		} else {
			owner.statusPanel.activate(owner.diplomacyPanel);
		}
	}

	@Override
	public void onUnitOverviewTab() {
		Object turnController = owner.turnController;
		owner.onEntry();

		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// Same three-way rule, with the village panel as the tab.
		if (owner.attackAnimation.getSelectedChild() == owner.villagePanel) {
			owner.buildAnimation.toggle();
		} else if (owner.hintAnimation.getSelectedChild() != null) {
			owner.deathAnimation.select(owner.villagePanel);
		} else {
			owner.mapView.activate(owner.villagePanel);
		}
	}

	@Override
	public void onWorldInfoTab() {
		Object turnController = owner.turnController;
		owner.onEntry();

		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// Same three-way rule, with the statistics tabs as the tab.
		if (owner.mapRenderer.getSelectedChild() == owner.statisticsTabs) {
			owner.hasReplay.toggle();
		} else if (owner.pendingTargets.getSelectedChild() != null) {
			owner.targetGroup.select(owner.statisticsTabs);
		} else {
			owner.fallbackTarget.activate(owner.statisticsTabs);
		}
	}

	@Override
	public void onNationTab() {
		Object turnController = owner.turnController;
		owner.onEntry();

		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// Same three-way rule, with the country info panel as the tab.
		if (owner.menuView.getSelectedChild() == owner.countryInfoPanel) {
			owner.endTurnButton.toggle();
		} else if (owner.undoButton.getSelectedChild() != null) {
			owner.selectionPanel.select(owner.countryInfoPanel);
		} else {
			owner.cityPanel.activate(owner.countryInfoPanel);
		}
	}
}
