/*
 * Represents one move as source and target column and row, a promotion kind and a search score,
 * and renders it in coordinate notation. create rewrites a king step of two files into a move onto
 * the board's edge file, so equality, which compares coordinates and promotion but not score,
 * works on that stored form. Ordering uses score alone, highest first, which MoveList.sort relies
 * on.
 */
package chess.board;

import app.chess.engine.search.Searcher;
import app.loader2.AbstractSerializer;
import app.math.MathUtils;

public final class Move implements Comparable<Move> {

	public static final AbstractSerializer<Move> SERIALIZER = new MoveSerializer();

	public static final Piece.PieceKind DEFAULT_PROMOTION = Piece.PieceKind.QUEEN;
	
	public int fromCol;
	public int fromRow;
	public int toCol;
	public int toRow;
	public Piece.PieceKind promotion;
	public int score;

	public int getFromCol() {
		return fromCol;
	}

	public int getToCol() {
		return toCol;
	}

	public int getFromRow() {
		return fromRow;
	}

	public int getScore() {
		return score;
	}

	public String getAnnotation(){
		return Searcher.formatScore(score);
	}

	public static int getFromCol(Move move){
		return move.fromCol;
	}

	public static int getFromRow(Move move){
		return move.fromRow;
	}

	public static int getToCol(Move move){
		return move.toCol;
	}

	public static int getToRow(Move move){
		return move.toRow;
	}

	public int getToRow() {
		return toRow;
	}

	public static Piece.PieceKind getPromotion (Move move) {
		return move.promotion;
	}

	public static int getScore(Move move) {
		return move.score;
	}
	
	@Override
	public String toString () {
		return toString(null, true);
	}
	
	public String toNotation(ChessBoard board) {
		return toString(board, false);
	}

	public static int setFromCol(Move move, int fromCol) {
		move.fromCol = fromCol;
		return fromCol;
	}

	public static int setToCol(Move move, int toCol) {
		move.toCol = toCol;
		return toCol;
	}

	public static int setFromRow(Move move, int fromRow) {
		move.fromRow = fromRow;
		return fromRow;
	}

	public static int setToRow(Move move, int toRow) {
		move.toRow = toRow;
		return toRow;
	}

	public static int setScore(Move move, int score) {
		move.score = score;
		return score;
	}

	@Override
	public int compareTo(Move move) {
		// Subtracting this score from the other puts higher scores first: with this at 50 and the
		// other at 10 the result is 10 - 50 = -40, so the 50 move sorts ahead.
		return move.score - this.score;
	}

	public static Move of(ChessBoard board, int fromCol, int fromRow, int toCol, int toRow, Piece.PieceKind promotion) {
		return create(board, fromCol, fromRow, toCol, toRow, promotion, 0);
	}

	public static Piece.PieceKind setPromotion(Move move, Piece.PieceKind value) {
		move.promotion = value;
		return value;
	}

	public static Move create(ChessBoard board, int fromCol, int fromRow, int toCol, int toRow, Piece.PieceKind promotion, int score) {
		final Move move = new Move();
		// A king moving two files is stored as a move onto the edge file
		if (board.getSquare(fromCol, fromRow) != Piece.EMPTY && board.getSquare(fromCol, fromRow).getKind() == Piece.PieceKind.KING &&
				MathUtils.abs(fromCol - toCol) == 2) {
			// On a width of 8, a king going from column 4 to column 6 is stored as going to column
			// 7, and one going to column 2 is stored as going to column 0.
			if (toCol > fromCol) {
				toCol = board.getWidth() - 1;
			} else {
				toCol = 0;
			}
		}
		move.fromCol = fromCol;
		move.fromRow = fromRow;
		move.toCol = toCol;
		move.toRow = toRow;
		move.promotion = promotion;
		move.score = score;
		return move;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof Move) {
			final Move m = (Move) obj;
			// Score is ignored, so the same move found twice with different scores still compares
			// equal.
			return matches(m.fromCol, m.fromRow, m.toCol, m.toRow, m.promotion);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode () {
		// Packs the four coordinates into 6-bit fields, which stay distinct while each is in
		// 0..63. For example, (4,1,4,3) gives 1048576 + 4096 + 256 + 3 = 1052931. Promotion is
		// left out, which still keeps equal moves on equal hashes.
		return (fromCol << 18) | (fromRow << 12) | (toCol << 6) | (toRow << 0);
	}
	
	public boolean isLegal(ChessBoard board) {
		return board.isMoveAllowed(fromCol, fromRow, toCol, toRow, promotion);
	}
	
	/**
	 * makeMove is called only after isLegal passes; otherwise this returns false without calling
	 * it.
	 */
	public boolean tryApply(ChessBoard board) {
		if (isLegal(board)) {
			board.makeMove(fromCol, fromRow, toCol, toRow, promotion);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * With a board, a king landing on its own rook, which is the stored castling form, prints as
	 * the king's two-file step. The eighth-rank strings are used when fromRow is above 0 and the
	 * first-rank strings otherwise. Without a board no castling check is made.
	 */
	public String toString(final ChessBoard board, final boolean isAnnotated) {
		if (board != null) {
			final Piece sourcePiece = board.getSquare(fromCol, fromRow);
			final Piece targetPiece = board.getSquare(toCol, toRow);
			if (sourcePiece.getKind() == Piece.PieceKind.KING &&
					targetPiece != Piece.EMPTY && targetPiece.getSide() == sourcePiece.getSide() && targetPiece.getKind() == Piece.PieceKind.ROOK) {
				if (toCol > fromCol) {
					return fromRow > 0 ? "e8g8" : "e1g1";
				} else {
					return fromRow > 0 ? "e8c8" : "e1c1";
				}
			}
		}
		// The promotion letter is appended only when it differs from the queen default, and the
		// score follows a colon only when isAnnotated is set, as toString() requests.
		return ChessBoard.Square.formatSquare(fromCol, fromRow) + ChessBoard.Square.formatSquare(toCol, toRow) + (promotion == DEFAULT_PROMOTION ? "" : String.valueOf(promotion.getLetter())) + (isAnnotated ? ":" + getAnnotation() : "");
	}
	
	/**
	 * Compares the fields exactly, so a castling move must be given in its edge-file form to
	 * match.
	 */
	public boolean matches(final int fc, final int fr, final int tc, final int tr, final Piece.PieceKind pm) {
		return fc == fromCol && fr == fromRow && tc == toCol && tr == toRow && pm == promotion;
	}

}
