/*
 * Handles a TileActionPanel button click by signalling the tutorial, passing the panel's unit to
 * onUnitBuilt, then clearing the panel.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class AcceptListener extends Button.ClickAdapter
{
	public final TileActionPanel panel;
	public final TileActionPanel.TileActionListener listener;

	public AcceptListener(TileActionPanel panel, TileActionPanel.TileActionListener listener)
	{
		this.panel = panel;
		this.listener = listener;
	}

	@Override
	public void onClick()
	{
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger116);
		listener.onUnitBuilt(TileActionPanel.getUnit(panel));
		// Clearing follows the listener call, so the unit is read before clearWithNotice runs.
		TileActionPanel.clearWithNotice(panel);
	}
}
