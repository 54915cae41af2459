package ai.runner.ui;

import app.game.dialog.ControlPanel;
import app.game.dialog.PageListMenu;
import app.ui.dialog.StatisticsScreen;

/**
 * StatisticsListener implementation that responds to reset actions.
 * Updates the side panel and the tab bar and enables the tabs.
 */
public class ResetListener implements StatisticsScreen.StatisticsListener {

	/** Host screen containing the side panel and the tab bar. */
	public final GameScreen owner;

	/**
	 * Constructs a ResetListener with a reference to the host screen.
	 */
	public ResetListener(GameScreen owner) {
		this.owner = owner;
	}

	/**
	 * Both panels are updated before the tabs are enabled, as the game screen does when the
	 * member is out of the game.
	 */
	@Override
	public void onTap() {
		owner.sidePanel.update();
		owner.tabBar.update();
		owner.tabBar.setTabsEnabled(true);
	}

	/**
	 * Toggle events are ignored.
	 */
	@Override
	public void onToggle(boolean isChecked) {
	}

}
