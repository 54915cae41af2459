/*
 * Stores a side as one byte holding its enum ordinal, so reordering the Side constants changes
 * what stored data means.
 */
package chess.board;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SideSerializer extends AbstractSerializer<Player.Side> {

	@Override
	public void writeObject(TaggedDataWriter writer, Player.Side value) {
		writer.writeByte((byte) value.ordinal());
	}

	@Override
	public Player.Side readObject(ControlAwareReader reader, int version) {
		int toWrite = reader.readByte();
		// A byte equal to or above the number of sides decodes to null.
		if (toWrite < Player.Side.getValues().length) {
			return Player.Side.getValues()[toWrite];
		} else {
			return null;
		}
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
