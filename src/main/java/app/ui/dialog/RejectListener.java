/*
 * Handles a TileActionPanel button click by dispatching a tutorial trigger, passing the panel's
 * unit to onUnitPowered, and then clearing the panel.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class RejectListener extends Button.ClickAdapter
{
	public final TileActionPanel panel;
	public final TileActionPanel.TileActionListener listener;

	public RejectListener(TileActionPanel panel, TileActionPanel.TileActionListener listener)
	{
		this.panel = panel;
		this.listener = listener;
	}

	@Override
	public void onClick()
	{
		// The tutorial hears the heal/repair trigger before the listener acts on the unit.
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger118);
		listener.onUnitPowered(TileActionPanel.getUnit(panel));
		// The panel is cleared only after the listener has received the unit from getUnit.
		TileActionPanel.clearWithNotice(panel);
	}
}
