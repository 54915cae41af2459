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
		Object turnController = owner.turnPanel;
		owner.onEntry();

		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// Tapping the tab that is already shown closes its panel. Otherwise, if the main layer
		// shows another panel, the tab's panel replaces it. Failing that, the tab's panel is opened
		// there.
		if (owner.getMainLayer().getTopChild() == owner.empireOverviewPanel) {
			owner.getMainLayer().resetContent(null);
		} else if (owner.getMainLayer().getTopChild() != null) {
			owner.getMainLayer().resetContent(owner.empireOverviewPanel);
		} else {
			owner.getMainLayer().setContent(owner.empireOverviewPanel);
		}
	}

	@Override
	public void onMessagesTab() {
		Object turnController = owner.turnPanel;
		owner.onEntry();

		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// Same three-way rule as onGoalsTab, with the diplomacy panel as the tab.
		if (owner.getMainLayer().getTopChild() == owner.diplomacyPanel) {
			owner.getMainLayer().resetContent(null);
		} else if (owner.getMainLayer().getTopChild() != null) {
			owner.getMainLayer().resetContent(owner.diplomacyPanel);
		} else {
			owner.getMainLayer().setContent(owner.diplomacyPanel);
		}
	}

	@Override
	public void onUnitOverviewTab() {
		Object turnController = owner.turnPanel;
		owner.onEntry();

		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// Same three-way rule, with the village panel as the tab.
		if (owner.getMainLayer().getTopChild() == owner.villagePanel) {
			owner.getMainLayer().resetContent(null);
		} else if (owner.getMainLayer().getTopChild() != null) {
			owner.getMainLayer().resetContent(owner.villagePanel);
		} else {
			owner.getMainLayer().setContent(owner.villagePanel);
		}
	}

	@Override
	public void onWorldInfoTab() {
		Object turnController = owner.turnPanel;
		owner.onEntry();

		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// Same three-way rule, with the statistics tabs as the tab.
		if (owner.getMainLayer().getTopChild() == owner.statisticsTabs) {
			owner.getMainLayer().resetContent(null);
		} else if (owner.getMainLayer().getTopChild() != null) {
			owner.getMainLayer().resetContent(owner.statisticsTabs);
		} else {
			owner.getMainLayer().setContent(owner.statisticsTabs);
		}
	}

	@Override
	public void onNationTab() {
		Object turnController = owner.turnPanel;
		owner.onEntry();

		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger143);

		// Same three-way rule, with the country info panel as the tab.
		if (owner.getMainLayer().getTopChild() == owner.countryInfoPanel) {
			owner.getMainLayer().resetContent(null);
		} else if (owner.getMainLayer().getTopChild() != null) {
			owner.getMainLayer().resetContent(owner.countryInfoPanel);
		} else {
			owner.getMainLayer().setContent(owner.countryInfoPanel);
		}
	}
}
