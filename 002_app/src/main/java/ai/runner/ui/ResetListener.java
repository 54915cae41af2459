package ai.runner.ui;

import app.game.dialog.ControlPanel;
import app.game.dialog.PageListMenu;
import app.ui.dialog.StatisticsScreen;

/**
 * StatisticsListener implementation that responds to reset actions.
 * Resets control and resource panels and expands the resource panel.
 */
public class ResetListener implements StatisticsScreen.StatisticsListener {

	/** Host screen containing the control and resource panels. */
	public final GameScreen owner;

	/**
	 * Constructs a ResetListener with a reference to the host screen.
	 */
	public ResetListener(GameScreen owner) {
		this.owner = owner;
	}

	/**
	 * Both panels are reset before the resource panel is expanded, so expansion applies to the
	 * reset state. The casts require controlPanel to be a ControlPanel and resourceController to
	 * be a PageListMenu.
	 */
	@Override
	public void onTap() {
		((ControlPanel)owner.controlPanel).reset();
		((PageListMenu)owner.resourceController).reset();
		owner.resourceController.setExpanded(true);
	}

	/**
	 * Toggle events are ignored.
	 */
	@Override
	public void onToggle(boolean isChecked) {
	}

}
