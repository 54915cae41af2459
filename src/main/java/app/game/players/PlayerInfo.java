package app.game.players;

import static app.phone.util.PhoneNumberFacade.format;

import app.account.status.Account;

/**
 * The players of a local table: one human player account for each slot index.
 */
public final class PlayerInfo {

	private PlayerInfo() {
	}

	/**
	 * A human player for the slot at the index, named by its position (index 0 is "Player 1").
	 * The index goes into the account's id, so every slot of a table gets its own id.
	 */
	public static Account createForIndex(int index) {
		return HumanPlayer.createPlayer(index, format("PlayerX[i18n]: Player {0}", index + 1));
	}
}
