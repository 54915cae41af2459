/*
 * Describes one generated move and its ordering score, filled in place by initialize from the
 * position before the move is made.
 */
package app.chess.engine.search.bitboard;

import app.glyph.error.RuntimeWrapperException;
import chess.board.Piece;
import lombok.Getter;

public final class MoveEntry implements Comparable<MoveEntry> {
	public int from, to;
	public int score;
	/**
	 * For castling this is KING, with from the king square and to the rook square.
	 */
	public Piece.PieceKind piece;
	public MoveType type;
	@Getter public Piece.PieceKind promotion;
	
	public void initialize(BoardState board,MoveType type,Piece.PieceKind piece, int from, int to, Piece.PieceKind promotion) {
		this.type = type;
		this.piece = piece;
		this.from = from;
		this.to = to;
		this.promotion = promotion;
		
		int promoIndex = promotion != null ? switch (promotion) {
			case KING -> 5;
			case QUEEN -> 4;
			case ROOK -> 3;
			case BISHOP -> 2;
			case KNIGHT -> 1;
			case PAWN -> 0;
			default -> throw new RuntimeWrapperException("Promotion not implemented: " + promotion);
		} : 0;
		
		boolean isCapture = switch (type) {
			// Reads the occupancy before the move is made, so initialize must run on the position
			// the move starts from.
			case REGULAR -> Bitboard.testBit(board.allPieces(), to);
			case EN_PASSANT -> true;
			case CASTLING -> false;
			default -> throw new RuntimeWrapperException("Type not implemented: " + type);
		};
		
		boolean whiteToMove = board.isWhiteToMove();
		// The score packs the promotion index from bit 14, a capture flag at bit 13 and the
		// piece-square gain plus 512 below: a queen promotion adds 4<<14 = 65536, a capture 8192,
		// and a quiet move whose table value rises by 10 scores 522. Promotions outrank captures
		// and captures outrank quiet moves while that low term stays within 0 to 8191.
		this.score = (promoIndex << 14) + ((isCapture ? 1 : 0) << 13) +
				((SearchConfig.pieceSquareScore(whiteToMove,true,piece,to)+512 - SearchConfig.pieceSquareScore(whiteToMove,true,piece,from)) << 0);
	}
	
	public enum MoveType {
		REGULAR, EN_PASSANT, CASTLING;
		
		public static final MoveType[] ALL = MoveType.values();
	}
	
	public int toFile() { return Bitboard.fileOf(to); }
	
	public int toRank() { return Bitboard.rankOf(to); }
	
	public int fromFile() { return Bitboard.fileOf(from); }
	
	public int fromRank() { return Bitboard.rankOf(from); }

	// Column and row are the searcher's names for file and rank.
	public int toCol() { return toFile(); }

	public int toRow() { return toRank(); }

	public int fromCol() { return fromFile(); }

	public int fromRow() { return fromRank(); }

	public Piece.PieceKind promotion() { return promotion; }
	
	@Override
	public int compareTo(MoveEntry other) {
		// The reversed subtraction puts higher scores first.
		return other.score - this.score;
	}
}
