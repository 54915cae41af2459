/*
 * Button handler that dispatches tutorial trigger 114, then reports either the panel's unit or its
 * tile to the listener. Afterwards it clears the panel.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class ClearSelectionAction extends Button.ClickAdapter
{
	public final TileActionPanel owner;
	public final TileActionPanel.TileActionListener callback;
	
	public ClearSelectionAction(TileActionPanel owner, TileActionPanel.TileActionListener callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onClick()
	{
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger114);
		
		// With a unit present the unit is reported as healed. Without one the tile is reported as
		// changed.
		if(TileActionPanel.getUnit(this.owner) != null)
		{
			this.callback.onUnitHealed(TileActionPanel.getUnit(this.owner));
		}
		else
		{
			this.callback.onTileChanged(TileActionPanel.getTileOf(this.owner));
		}
		
		// Clearing runs after the callback, so the callback still sees the panel's unit and tile.
		TileActionPanel.triggerClearWithNotice(this.owner);
	}
}
