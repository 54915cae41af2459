/*
 * Button handler that picks what the tile action listener should focus on. The choice depends on
 * the layer of the panel's unit. The element on the tile's base layer, or the unit's owner, is
 * preferred, and the tile itself is the fallback.
 */
package app.ui.dialog;

import app.civ.Element;
import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;
import game.map.hex.Level;

public class ChooseTargetAction extends Button.ClickAdapter
{
	public final TileActionPanel owner;
	public final TileActionPanel.TileActionListener callback;
	
	public ChooseTargetAction(TileActionPanel owner, TileActionPanel.TileActionListener callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onClick()
	{
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger103);
		
		// Units on the UPPER or UNDER layer defer to the element on the tile's BASE layer; every
		// other layer defers to the unit's owner.
		if(TileActionPanel.getUnit(this.owner).getPosition().getLayer() == Level.UPPER || TileActionPanel.getUnit(this.owner).getPosition().getLayer() == Level.UNDER)
		{
			Element nation = TileActionPanel.getTileOf(this.owner).getElement(Level.BASE);
			
			if(nation != null)
			{
				// A bordered element passes its border's top host instead of itself. An unbordered
				// one passes itself.
				this.callback.onUnitHidden(nation.hasBorder() ? nation.getBorder().getTopHost() : nation);
			}
			else
			{
				this.callback.onTileShown(TileActionPanel.getTileOf(this.owner));
			}
		}
		else
		{
			// A unit with no owner falls back to showing the tile, the same way as a missing base
			// element above.
			if(TileActionPanel.getUnit(this.owner).hasOwner())
			{
				this.callback.onNationHidden(TileActionPanel.getUnit(this.owner).getOwner());
			}
			else
			{
				this.callback.onTileShown(TileActionPanel.getTileOf(this.owner));
			}
		}
	}
}
