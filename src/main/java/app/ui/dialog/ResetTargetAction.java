/*
 * Button handler that dispatches tutorial trigger 106, reports the panel's tile as hidden to the
 * listener and then clears the panel.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class ResetTargetAction extends Button.ClickAdapter
{
	public final TileActionPanel owner;
	public final TileActionPanel.TileActionListener callback;
	
	public ResetTargetAction(TileActionPanel owner, TileActionPanel.TileActionListener callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onClick()
	{
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger106);
		// The tile is read before the panel is cleared, so the listener gets the tile the panel
		// was showing.
		this.callback.onTileHidden(TileActionPanel.getTileOf(this.owner));
		TileActionPanel.triggerClearWithNotice(this.owner);
	}
}
