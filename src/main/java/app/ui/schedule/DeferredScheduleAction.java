/*
 * Menu button click handler that keeps a game context and two speeds and, on click, opens the
 * matchmaking screen with them.
 */
package app.ui.schedule;

import app.clock.timing.SpeedRule.Speed;
import app.game.context.GameContext;
import app.ui.dialog2.MenuButton;

public final class DeferredScheduleAction implements MenuButton.ClickListener
{

	private final GameContext game;
	private final Speed playerTwo;
	private final Speed playerOne;
	
	/**
	 * The speeds are kept as given and reach MatchmakingScreen.open in that same order, player one
	 * first.
	 */
	public DeferredScheduleAction(GameContext game, Speed playerOne, Speed playerTwo ) {
		this.game = game;
		this.playerOne = playerOne;
		this.playerTwo = playerTwo;
	}

	@Override
	public void onClick() {
		MatchmakingScreen.open( this.game, playerOne, playerTwo );
	}

}
