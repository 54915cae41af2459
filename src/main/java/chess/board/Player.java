/*
 * Describes one seat in a game: its side, the user in it, whether it has offered a draw, and its
 * life state, exposed through the SessionInfo interface. The nested enums give states and sides
 * one-character symbols that PlayerSerializer stores. Their fromSymbol lookups return null on an
 * unknown symbol, which the serializer replaces with a default. The static getters and setters
 * mirror the instance ones, and each setter returns the value it set.
 */
package chess.board;

import app.account.status.User;
import app.cache.Equality;
import app.game.players.AiLevel;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;
import app.transport.session.SessionInfo;

public final class Player implements SessionInfo {

	public static final AbstractSerializer<Player> SERIALIZER = new PlayerSerializer();

	public enum PlayerState {
		ALIVE('+'), DEATH('-'), ABORT('x'), ABORT_FORFEIT('X');

		public static final PlayerState[] VALUES = values();
		public final char symbol;

		private PlayerState(char symbol) {
			this.symbol = symbol;
		}

		public static char getSymbol(PlayerState PlayerState) {
			return PlayerState.symbol;
		}

		/**
		 * Both abort states count as aborted; alive and death do not.
		 */
		public boolean isAborted() {
			switch (this) {
				case ABORT:
				case ABORT_FORFEIT:
					return true;
				default:
					return false;
			}
		}

		public static PlayerState[] getValues() {
			return VALUES;
		}

		public static PlayerState fromSymbol(char symbol) {
			for (int index = 0; index < getValues().length; index++) {
				PlayerState kind = getValues()[index];
				if (symbol == kind.symbol) {
					return kind;
				}
			}
			return null;
		}
	}

	public enum Side {
		/**
		 * The rgb value and label key are fixed per side, and labels are resolved through the
		 * locale lookup in getLabel.
		 */
		WHITE('w', 0xffffffff, "White[i18n]: White"), BLACK('b', 0xff4f3113, "Black[i18n]: Black");

		public static final AbstractSerializer<Side> SERIALIZER = new SideSerializer();

		public final char symbol;
		public final int rgb;
		public final String labelKey;

		/**
		 * Piece's table layout and SideSerializer's stored byte both rely on the ordinal order,
		 * WHITE then BLACK.
		 */
		public static final Side[] VALUES = values();

		private Side(char symbol, int rgb, String labelKey) {
			this.symbol = symbol;
			this.rgb = rgb;
			this.labelKey = labelKey;
		}

		public static char getSymbol(Side Side) {
			return Side.symbol;
		}

		public int getRgb() {
			return rgb;
		}

		@Override
		public String toString() {
			return getLabel(AppLocale.getDefault());
		}

		public static Side[] getValues() {
			return VALUES;
		}

		public static Side fromSymbol(char symbol) {
			for (int index = 0; index < getValues().length; index++) {
				Side kind = getValues()[index];
				if (symbol == kind.symbol) {
					return kind;
				}
			}
			return null;
		}

		public String getLabel(AppLocale locale) {
			return PhoneNumberFacade.formatFor(locale, labelKey);
		}
	}

	public Side side;
	/**
	 * Holds the seat's user: getIdentity returns it, canMove checks it and matchesBoard compares
	 * against it.
	 */
	public User board;
	public boolean offeredDraw;
	public PlayerState state;

	@Override
	public User getIdentity() {
		return this.board;
	}

	@Override
	public app.game.players.PlayerState getState() {
		// Only ALIVE maps to PLAY; DEATH and both abort states report DEAD.
		return this.state == PlayerState.ALIVE ? app.game.players.PlayerState.PLAY : app.game.players.PlayerState.DEAD;
	}

	@Override
	public String getName() {
		return null;
	}

	/**
	 * The seat can move here only when AiLevel.isAi reports false for its user.
	 */
	public boolean canMove() {
		return !(AiLevel.isAi(board));
	}

	public Side getSide() {
		return side;
	}

	public PlayerState getPlayerState() {
		return state;
	}

	public boolean matchesBoard(User board) {
		return Equality.equal(board, this.board);
	}

	public static Side getSide(Player Player) {
		return Player.side;
	}

	public static User getBoard(Player Player) {
		return Player.board;
	}

	public static boolean isOfferedDraw(Player Player) {
		return Player.offeredDraw;
	}

	public static PlayerState getState(Player Player) {
		return Player.state;
	}

	public void setBoard(User board) {
		this.board = board;
	}

	public void setOfferedDraw(boolean offeredDraw) {
		this.offeredDraw = offeredDraw;
	}

	public void setState(PlayerState state) {
		this.state = state;
	}

	public static Side setSide(Player Player, Side value) {
		Player.side = value;
		return value;
	}

	public static User setBoard(Player Player, User onGameBoardUpdated) {
		Player.board = onGameBoardUpdated;
		return onGameBoardUpdated;
	}

	public static boolean setOfferedDraw(Player Player, boolean b) {
		Player.offeredDraw = b;
		return b;
	}

	public static PlayerState setState(Player Player, PlayerState state) {
		Player.state = state;
		return state;
	}

	/**
	 * A new seat starts alive, with no user and no draw offer.
	 */
	public static Player create(Side side) {
		Player player = new Player();
		player.side = side;
		player.board = null;
		player.offeredDraw = false;
		player.state = PlayerState.ALIVE;
		return player;
	}

}
