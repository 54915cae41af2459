/*
 * Writes an AiLevel as one byte holding its ordinal and reads it back by indexing getValues.
 * Reordering the constants changes what stored bytes mean.
 */
package app.game.players;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class AiLevelSerializer extends AbstractSerializer<AiLevel> {

	@Override
	public void writeObject (TaggedDataWriter buffer, AiLevel value) {
		buffer.writeByte((byte) value.ordinal());
	}

	@Override
	public AiLevel readObject (ControlAwareReader buffer, int version) {
		return AiLevel.getValues()[buffer.readByte()];
	}

	public int getVersion () {
		return 1;
	}
}
