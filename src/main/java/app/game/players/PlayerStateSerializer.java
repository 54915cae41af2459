/*
 * Writes a PlayerState as one byte holding its ordinal and reads it back by indexing getValues. A
 * byte outside 0 to 2 throws ArrayIndexOutOfBoundsException on read.
 */
package app.game.players;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class PlayerStateSerializer extends AbstractSerializer<PlayerState> {
	
	@Override
	public void writeObject (TaggedDataWriter buffer, PlayerState value) {
		buffer.writeByte((byte) value.ordinal());
	}

	@Override
	public PlayerState readObject (ControlAwareReader buffer, int version) {
		return PlayerState.getValues()[buffer.readByte()];
	}

	public int getVersion () {
		return 1;
	}
}
