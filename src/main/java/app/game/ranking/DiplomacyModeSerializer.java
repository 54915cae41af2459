/*
 * Saves a DiplomacyMode as one byte holding its ordinal and reads it back by indexing
 * DiplomacyMode.getAll(), so the enum's declaration order defines the format; the version passed
 * to readObject is ignored.
 */
package app.game.ranking;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class DiplomacyModeSerializer extends AbstractSerializer<DiplomacyMode> {

	@Override
	public int getVersion() {
		return 1;
	}
	@Override
	public void writeObject(TaggedDataWriter data, DiplomacyMode mode) {
		data.writeByte((byte) mode.ordinal());
	}
	@Override
	public DiplomacyMode readObject(ControlAwareReader data, int version) {
		return DiplomacyMode.getAll()[data.readByte()];
	}
		
}
