/*
 * Defines piece kinds and coloured pieces, with one shared Piece instance per side and kind so
 * pieces compare by reference, and null standing for an empty square. Pieces convert to and from
 * single letters, uppercase for white and lowercase for black, which PieceSerializer stores. Kinds
 * convert to and from their lowercase letters, which MoveSerializer stores. Labels come from a
 * locale lookup and symbols from the Unicode chess glyph block.
 */
package chess.board;

import app.glyph.error.RuntimeWrapperException;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;

public final class Piece {

	public static final AbstractSerializer<Piece> SERIALIZER = new PieceSerializer();

	public enum PieceKind {
		KING('k', "King[i18n]: King", false),
		QUEEN('q', "Queen[i18n]: Queen", true),
		ROOK('r', "Rook[i18n]: Rook", true),
		BISHOP('b', "Bishop[i18n]: Bishop", true),
		KNIGHT('n', "Knight[i18n]: Knight", true),
		PAWN('p', "Pawn[i18n]: Pawn", false);
		
		public static final PieceKind[] VALUES = values();
		public final char letter;
		public final String labelKey;
		/**
		 * True for queen, rook, bishop and knight, and false for king and pawn.
		 */
		public final boolean isOfficierType;
		
		private PieceKind(final char letter, final String labelKey, final boolean isOfficierType) {
			this.letter = letter;
			this.labelKey = labelKey;
			this.isOfficierType = isOfficierType;
		}

		public static PieceKind[] getValues() {
			return VALUES;
		}

		public boolean isOfficer() {
			return isOfficierType;
		}
		
		public char getLetter() {
			return letter;
		}

		public char getSymbol() {
			return symbolFor(true);
		}
		
		/**
		 * true gives code points U+265A to U+265F and false gives U+2654 to U+2659, in king,
		 * queen, rook, bishop, knight, pawn order.
		 */
		public char symbolFor(final boolean isWhite) {
			switch (this) {
				case KING:
					return isWhite ? '\u265A' : '\u2654';
				case QUEEN:
					return isWhite ? '\u265B' : '\u2655';
				case ROOK:
					return isWhite ? '\u265C' : '\u2656';
				case BISHOP:
					return isWhite ? '\u265D' : '\u2657';
				case KNIGHT:
					return isWhite ? '\u265E' : '\u2658';
				case PAWN:
					return isWhite ? '\u265F' : '\u2659';
				default:
					throw new RuntimeWrapperException("Symbol not implemented: " + this);
			}
		}
		
		@Override
		public String toString() {
			// The result depends on the default locale, so storage uses letters rather than this
			// text.
			return getLabel(AppLocale.getDefault());
		}

		/**
		 * Scans the six kinds in order and returns null when no kind has the letter.
		 */
		public static PieceKind fromLetter(char letter) {
			for (int index = 0; index < getValues().length; index++) {
				PieceKind kind = getValues()[index];
				if (letter == kind.letter) {
					return kind;
				}
			}
			return null;
		}

		public String getLabel(AppLocale locale) {
			return PhoneNumberFacade.formatFor(locale, labelKey);
		}
	}
	public static final Piece[] PIECES;
	static {
		// One piece per side and kind pair, 2 sides times 6 kinds = 12 slots, laid out side by
		// side in enum order.
		PIECES = new Piece[Player.Side.getValues().length * PieceKind.getValues().length];
		for (int index = 0; index < PIECES.length; index ++) {
			PIECES[index] = new Piece();
			PIECES[index].side = Player.Side.getValues()[index / PieceKind.getValues().length];
			PIECES[index].kind = PieceKind.getValues()[index % PieceKind.getValues().length];
		}
	}
	/**
	 * Empty squares are null, so callers test == EMPTY before calling methods on a piece.
	 */
	public static final Piece EMPTY = null;
	
	public Player.Side side;
	public PieceKind kind;

	public static Piece of(Player.Side side, PieceKind kind) {
		if (side == null || kind == null) {
			return EMPTY;
		} else {
			// The slot is side ordinal times 6 plus kind ordinal: a black knight gives 1*6+4 = 10,
			// the slot the static block filled for it.
			return PIECES[side.ordinal() * PieceKind.getValues().length + kind.ordinal()];
		}
	}

	public PieceKind getKind() {
		return kind;
	}

	public Player.Side getSide() {
		return side;
	}

	@Override
	public String toString() {
		return String.valueOf(toChar());
	}
	
	public char toChar() {
		if (side == Player.Side.WHITE) {
			switch (kind) {
				case KING:
					return 'K';
				case QUEEN:
					return 'Q';
				case ROOK:
					return 'R';
				case BISHOP:
					return 'B';
				case KNIGHT:
					return 'N';
				case PAWN:
					return 'P';
				default:
					throw new RuntimeWrapperException("Cast not implemented: " + kind);
			}
		} else {
			switch (kind) {
			case KING:
				return 'k';
			case QUEEN:
				return 'q';
			case ROOK:
				return 'r';
			case BISHOP:
				return 'b';
			case KNIGHT:
				return 'n';
			case PAWN:
				return 'p';
			default:
				throw new RuntimeWrapperException("Cast not implemented: " + kind);
			}
		}
	}

	/**
	 * Only the twelve letters that toChar produces map to pieces; a space or any other character
	 * yields EMPTY.
	 */
	public static Piece fromChar (char character) {
		switch (character) {
			case 'K':
				return of(Player.Side.WHITE, PieceKind.KING);
			case 'Q':
				return of(Player.Side.WHITE, PieceKind.QUEEN);
			case 'R':
				return of(Player.Side.WHITE, PieceKind.ROOK);
			case 'B':
				return of(Player.Side.WHITE, PieceKind.BISHOP);
			case 'N':
				return of(Player.Side.WHITE, PieceKind.KNIGHT);
			case 'P':
				return of(Player.Side.WHITE, PieceKind.PAWN);
			case 'k':
				return of(Player.Side.BLACK, PieceKind.KING);
			case 'q':
				return of(Player.Side.BLACK, PieceKind.QUEEN);
			case 'r':
				return of(Player.Side.BLACK, PieceKind.ROOK);
			case 'b':
				return of(Player.Side.BLACK, PieceKind.BISHOP);
			case 'n':
				return of(Player.Side.BLACK, PieceKind.KNIGHT);
			case 'p':
				return of(Player.Side.BLACK, PieceKind.PAWN);
			case ' ':
			default:
				return Piece.EMPTY;
		}
	}

}
