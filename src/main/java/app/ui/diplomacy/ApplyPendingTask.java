package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.ui.menu2.Button;

/**
 * Click handler in the trade panel.
 *
 * <p>Deletes the shown message through the player's input (the delete button).</p>
 */
public class ApplyPendingTask extends Button.ClickAdapter {

	public final TradePanel screen;
	public final BoardHost gameContext;
	
	/**
	 * Constructs an ApplyPendingTask.
	 *
	 * @param screen      the associated diplomacy panel
	 * @param gameContext the active game session
	 */
	public ApplyPendingTask(TradePanel screen, BoardHost gameContext) {
	
		this.screen       = screen;
		this.gameContext = gameContext;
	}
	
	/**
	 * Deletes the shown message when the delete button is clicked.
	 */
	@Override
	public void onClick() {
		
		// Check if a unit is selected and the game context is valid
		if ((TradePanel.getCurrentRequest(screen) != null) && 
			(this.gameContext.getPayload() != null)) {

			// Delete the shown message in the world state
			this.gameContext.getPayload().setProperty(TradePanel.getCurrentRequest(this.screen));
		    // Apply the changes to the world state
			this.gameContext.getPayload().apply();
		}
	}
}
