package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.game.save.World;
import app.game.session2.GameSession2;
import app.game.session2.SessionHost;
import app.game.undo.MutableWorld;
import app.ui.menu2.Button;
import app.ui.state.Visibility;

/**
 * Click handler in the trade panel that enables the selected unit.
 *
 * <p>When invoked, this class enables the selected unit in the world state
 * and updates the visibility of the target view from the unit's value and
 * the current clock.</p>
 */
public class VisibilityUpdateTask extends Button.ClickAdapter {

	public final TradePanel screen;
	public final BoardHost gameContext;
	
	/**
	 * Constructs a VisibilityUpdateTask.
	 *
	 * @param screen      the associated diplomacy panel
	 * @param gameContext the active game session
	 */
	public VisibilityUpdateTask(TradePanel screen, BoardHost gameContext) {
	
		this.screen       = screen;
		this.gameContext = gameContext;
	}
	
	/**
	 * Enables the selected unit and updates the target view's visibility.
	 *
	 * <p>The target stays visible only while the unit's value is at most the current clock minus two.</p>
	 */
	@Override
	public void onClick() {
		
		// Both checks guard the casts and calls below; with no selection or no payload the click
		// does nothing.
		if ((TradePanel.getCurrentRequest(this.screen) != null) && 
			(this.gameContext.getPayload() != null)) {
			
			// Enable selected unit and apply changes to the world state
			this.gameContext.getPayload().setPropertyFlag(TradePanel.getCurrentRequest(this.screen), true);
			this.gameContext.getPayload().apply();

			// Update the visibility of the unit on the target view
			TradePanel.getDeleteButton(this.screen).setVisibility((TradePanel.getCurrentRequest(this.screen).getTimestamp() > (this.gameContext.getOwner().getClock().now() - 2L)) ? Visibility.INVISIBLE_GONE : Visibility.VISIBLE);

			// Set the selected unit as the screen's selected entry
			this.screen.setRequest(TradePanel.getCurrentRequest(this.screen));
		}
	}
}
