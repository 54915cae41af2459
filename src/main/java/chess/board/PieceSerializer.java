/*
 * Stores a piece as one byte holding its toChar letter and reads it back through fromChar, where
 * an unrecognised byte becomes an empty square.
 */
package chess.board;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PieceSerializer extends AbstractSerializer<Piece> {
	@Override
	public void writeObject(TaggedDataWriter writer, Piece piece) {
		writer.writeByte((byte) piece.toChar());
	}

	@Override
	public Piece readObject(ControlAwareReader reader, int version) {
		return Piece.fromChar((char)reader.readByte());
	}

	@Override
	public int getVersion() { return 1; }
}
