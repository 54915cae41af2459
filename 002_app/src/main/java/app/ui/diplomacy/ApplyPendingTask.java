package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.ui.menu2.Button;

/**
 * Click handler in the trade panel.
 *
 * <p>Resolves the selected unit in the current game context.</p>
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
	 * Resolves the selected unit when the associated item is clicked.
	 */
	@Override
	public void onClick() {
		
		// Check if a unit is selected and the game context is valid
		if ((TradePanel.getSelectedUnit(screen) != null) && 
			(((GameSession2) this.gameContext).getPayload() != null)) {

			// Resolve the selected unit in the world state
			((MutableWorld) ((GameSession2) this.gameContext).getPayload()).resolveEntity(TradePanel.getSelectedUnit(this.screen));
		    // Apply the changes to the world state
			((MutableWorld) ((GameSession2) this.gameContext).getPayload()).apply();
		}
	}
}
