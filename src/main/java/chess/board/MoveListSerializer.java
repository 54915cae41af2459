/*
 * Writes a move count followed by each move through Move.SERIALIZER, and reads them back in the
 * same order into a fresh list.
 */
package chess.board;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.math.MathUtils;

import java.util.ArrayList;

public final class MoveListSerializer extends AbstractSerializer<MoveList> {
	@Override
	public void writeObject(TaggedDataWriter writer, MoveList moveList) {
		writer.writeInt(MoveList.getMoves(moveList).size());
		for (int index = 0; index < MoveList.getMoves(moveList).size(); index ++) {
			Move.SERIALIZER.writeValue(writer, MoveList.getMoves(moveList).get(index));
		}
	}

	@Override
	public MoveList readObject(ControlAwareReader reader, int version) {
		MoveList list = new MoveList();
		final int count = reader.readInt();
		// The initial capacity is clamped to 0..256: -3 gives 0 and 1000 gives 256. The loop still
		// runs count times, so a negative count reads nothing.
		MoveList.setMoves(list, new ArrayList<Move>(MathUtils.min(MathUtils.max(count, 0), 256)));
		for (int index = 0; index < count; index ++) {
			MoveList.getMoves(list).add(Move.SERIALIZER.readValue(reader));
		}
		return list;
	}

	@Override
	public int getVersion() { return 1; }
}
