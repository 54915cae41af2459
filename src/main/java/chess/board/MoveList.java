/*
 * Holds an ordered, mutable list of moves with score sorting and a comma-joined text form. create
 * presizes the list, while the bare constructor leaves it null until setMoves is called, as
 * MoveListSerializer does.
 */
package chess.board;

import app.loader2.AbstractSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MoveList {

	public static final AbstractSerializer<MoveList> SERIALIZER = new MoveListSerializer();

	public List<Move> moves;

	public static List<Move> getMoves(MoveList moveList){
		return moveList.moves;
	}

	public static List setMoves(MoveList moveList, List moves){
		moveList.moves = moves;
		return moves;
	}

	public Move get(int index) {
		return moves.get(index);
	}

	public int size() {
		return moves.size();
	}

	public void clear () {
		moves.clear();
	}

	public static MoveList create() {
		MoveList list = new MoveList();
		list.moves = new ArrayList<Move>(256);
		return list;
	}

	/**
	 * Move.compareTo already sorts the highest score first, so true keeps that order and false
	 * reverses it to lowest first.
	 */
	public void sort(boolean reverseOrder) {
		Collections.sort(moves);
		if(!reverseOrder) {
			Collections.reverse(moves);
		}
	}

	public void add(Move move) {
		moves.add(move);
	}

	public void remove(int index) {
		moves.remove(index);
	}

	@Override
	public String toString () {
		String string = "";
		for (int i = 0; i < moves.size(); i++) {
			if (i > 0) {
				string += ", ";
			}
			string += moves.get(i);
		}
		return string;
	}
}
