package app.chess.engine.search.bitboard;

import chess.board.Piece;

/**
 * Static evaluation: material plus piece-square bonuses, in hundredths of a pawn and from white's
 * point of view. Tables are laid out from white's back rank (square = rank*8 + file); black reads
 * them with the rank mirrored.
 */
public final class SearchConfig {

	public static final SearchConfig DEFAULT = new SearchConfig();

	public static final int[] PAWN = {
		  0,  0,  0,  0,  0,  0,  0,  0,
		  5, 10, 10,-20,-20, 10, 10,  5,
		  5, -5,-10,  0,  0,-10, -5,  5,
		  0,  0,  0, 20, 20,  0,  0,  0,
		  5,  5, 10, 25, 25, 10,  5,  5,
		 10, 10, 20, 30, 30, 20, 10, 10,
		 50, 50, 50, 50, 50, 50, 50, 50,
		  0,  0,  0,  0,  0,  0,  0,  0 };

	public static final int[] KNIGHT = {
		-50,-40,-30,-30,-30,-30,-40,-50,
		-40,-20,  0,  5,  5,  0,-20,-40,
		-30,  5, 10, 15, 15, 10,  5,-30,
		-30,  0, 15, 20, 20, 15,  0,-30,
		-30,  5, 15, 20, 20, 15,  5,-30,
		-30,  0, 10, 15, 15, 10,  0,-30,
		-40,-20,  0,  0,  0,  0,-20,-40,
		-50,-40,-30,-30,-30,-30,-40,-50 };

	public static final int[] BISHOP = {
		-20,-10,-10,-10,-10,-10,-10,-20,
		-10,  5,  0,  0,  0,  0,  5,-10,
		-10, 10, 10, 10, 10, 10, 10,-10,
		-10,  0, 10, 10, 10, 10,  0,-10,
		-10,  5,  5, 10, 10,  5,  5,-10,
		-10,  0,  5, 10, 10,  5,  0,-10,
		-10,  0,  0,  0,  0,  0,  0,-10,
		-20,-10,-10,-10,-10,-10,-10,-20 };

	public static final int[] ROOK = {
		  0,  0,  0,  5,  5,  0,  0,  0,
		 -5,  0,  0,  0,  0,  0,  0, -5,
		 -5,  0,  0,  0,  0,  0,  0, -5,
		 -5,  0,  0,  0,  0,  0,  0, -5,
		 -5,  0,  0,  0,  0,  0,  0, -5,
		 -5,  0,  0,  0,  0,  0,  0, -5,
		  5, 10, 10, 10, 10, 10, 10,  5,
		  0,  0,  0,  0,  0,  0,  0,  0 };

	public static final int[] QUEEN = {
		-20,-10,-10, -5, -5,-10,-10,-20,
		-10,  0,  5,  0,  0,  0,  0,-10,
		-10,  5,  5,  5,  5,  5,  0,-10,
		  0,  0,  5,  5,  5,  5,  0, -5,
		 -5,  0,  5,  5,  5,  5,  0, -5,
		-10,  0,  5,  5,  5,  5,  0,-10,
		-10,  0,  0,  0,  0,  0,  0,-10,
		-20,-10,-10, -5, -5,-10,-10,-20 };

	public static final int[] KING_MIDDLE = {
		 20, 30, 10,  0,  0, 10, 30, 20,
		 20, 20,  0,  0,  0,  0, 20, 20,
		-10,-20,-20,-20,-20,-20,-20,-10,
		-20,-30,-30,-40,-40,-30,-30,-20,
		-30,-40,-40,-50,-50,-40,-40,-30,
		-30,-40,-40,-50,-50,-40,-40,-30,
		-30,-40,-40,-50,-50,-40,-40,-30,
		-30,-40,-40,-50,-50,-40,-40,-30 };

	public static final int[] KING_END = {
		-50,-30,-30,-30,-30,-30,-30,-50,
		-30,-30,  0,  0,  0,  0,-30,-30,
		-30,-10, 20, 30, 30, 20,-10,-30,
		-30,-10, 30, 40, 40, 30,-10,-30,
		-30,-10, 30, 40, 40, 30,-10,-30,
		-30,-10, 20, 30, 30, 20,-10,-30,
		-30,-20,-10,  0,  0,-10,-20,-30,
		-50,-40,-30,-20,-20,-30,-40,-50 };

	/**
	 * Positional bonus of the piece on the square for the given side; the middle-game flag picks
	 * the king's table.
	 */
	public static int pieceSquareScore(boolean white, boolean middleGame, Piece.PieceKind piece, int square) {
		final int index = white ? square : (square ^ 56);
		switch (piece) {
			case PAWN: return PAWN[index];
			case KNIGHT: return KNIGHT[index];
			case BISHOP: return BISHOP[index];
			case ROOK: return ROOK[index];
			case QUEEN: return QUEEN[index];
			case KING: return middleGame ? KING_MIDDLE[index] : KING_END[index];
			default: return 0;
		}
	}

	public static int materialValue(Piece.PieceKind piece) {
		switch (piece) {
			case PAWN: return 100;
			case KNIGHT: return 320;
			case BISHOP: return 330;
			case ROOK: return 500;
			case QUEEN: return 900;
			default: return 0;
		}
	}

	/**
	 * White's material and bonuses less black's; the king's end-game table applies once no queen
	 * is left.
	 */
	public int evaluate(BoardState state) {
		final boolean middleGame = state.queens != 0;
		int score = 0;
		for (long rest = state.white | state.black; rest != 0; rest &= rest - 1) {
			final int square = Long.numberOfTrailingZeros(rest);
			final Piece.PieceKind piece = state.pieceTypeAt(square);
			final boolean white = ((state.white >>> square) & 1L) != 0;
			final int value = materialValue(piece) + pieceSquareScore(white, middleGame, piece, square);
			score += white ? value : -value;
		}
		return score;
	}
}
