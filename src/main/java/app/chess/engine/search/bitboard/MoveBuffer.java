/*
 * Preallocates a fixed array of MoveEntry objects and reuses them: count marks the live prefix,
 * each add fills the next entry in place, and clear only resets count, so entries are never
 * reallocated between calls.
 */
package app.chess.engine.search.bitboard;

import app.glyph.error.RuntimeWrapperException;
import chess.board.Piece;

import java.util.Arrays;

public final class MoveBuffer {
	public final MoveEntry[] moves;
	public int count;
	
	public MoveBuffer() {
		this(256);
	}
	
	public void sort() {
		// Sorts only the live prefix with MoveEntry.compareTo, highest score first.
		Arrays.sort(moves,0,count);
	}
	
	public MoveEntry get(int index) {
		if (index >= count) { throw new RuntimeWrapperException("Index is too large."); }
		return moves[index];
	}
	
	public int size() {
		return count;
	}
	
	public MoveBuffer(int capacity) {
		count = 0;
		moves = new MoveEntry[capacity];
		for (int i = 0; i < moves.length; ++i) {
			moves[i] = new MoveEntry();
		}
	}
	
	public void add(BoardState board,Piece.PieceKind piece, int from, int to) {
		add(board,piece,from,to,null);
	}
	
	public void add(BoardState board,Piece.PieceKind piece, int from, int to, Piece.PieceKind promotion) {
		moves[count++].initialize(board,MoveEntry.MoveType.REGULAR,piece,from,to,promotion);
	}
	
	public void addCastling(BoardState board,int from,int to) {
		moves[count++].initialize(board,MoveEntry.MoveType.CASTLING,Piece.PieceKind.KING,from,to,null);
	}
	
	public void addEnPassant(BoardState board,int from, int to) {
		moves[count++].initialize(board,MoveEntry.MoveType.EN_PASSANT,Piece.PieceKind.PAWN,from,to,null);
	}
	
	/**
	 * Swaps the last live entry into slot i and shrinks count, so order is lost but the removed
	 * object stays in the array for reuse.
	 */
	public void removeAt(int i) {
		--count;
		if (i < count) {
			MoveEntry entry = moves[i];
			moves[i] = moves[count];
			moves[count] = entry;
		}
	}
	
	public void clear() {
		count = 0;
	}
}
