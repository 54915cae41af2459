/*
 * Click handler that reads the CharacteristicsPanel's selected plan when clicked and passes it to
 * onPlanSelected. The plan is null after the panel closes.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class PlanSelectTask extends Button.ClickAdapter {

	public final app.ui.dialog.CharacteristicsPanel owner;
	public final app.ui.dialog.CharacteristicsPanel.PlanListener listener;

	public PlanSelectTask(app.ui.dialog.CharacteristicsPanel owner, app.ui.dialog.CharacteristicsPanel.PlanListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onClick() {
		listener.onPlanSelected(CharacteristicsPanel.getSelectedPlan(owner));
	}
}
