/*
 * Stores a move as four coordinate bytes, the promotion kind's letter as a char and the score as
 * an int, and reads them back in that order.
 */
package chess.board;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MoveSerializer extends AbstractSerializer<Move> {
	@Override
	public void writeObject(TaggedDataWriter writer, Move move) {
		writer.writeByte((byte) Move.getFromCol(move));
		writer.writeByte((byte) Move.getFromRow(move));
		writer.writeByte((byte) Move.getToCol(move));
		writer.writeByte((byte) Move.getToRow(move));
		// The promotion is kept as its letter, and fromLetter maps it back, giving null for a
		// letter that no kind uses.
		writer.writeChar(Move.getPromotion(move).getLetter());
		writer.writeInt(Move.getScore(move));
	}

	@Override
	public Move readObject(ControlAwareReader reader, int version) {
		Move move = new Move();
		Move.setFromCol(move, reader.readByte());
		Move.setFromRow(move, reader.readByte());
		Move.setToCol(move, reader.readByte());
		Move.setToRow(move, reader.readByte());
		Move.setPromotion(move, Piece.PieceKind.fromLetter(reader.readChar()));
		Move.setScore(move, reader.readInt());
		return move;
	}

	@Override
	public int getVersion() { return 1; }
}
