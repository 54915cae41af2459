/*
 * Stores a tournament's mode under tag 2 and its game size and advancing count under tag 1,
 * matching the versions readObject checks.
 */
package app.betting.offer;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TournamentSerializer extends AbstractSerializer <Tournament> {
	public void writeObject(TaggedDataWriter source, Tournament instance) {
		source.writeAltCompactInt(2);
		source.writeByte(instance.getMode());

		source.writeAltCompactInt(1);
		source.writeLong(instance.getGameSize());
		source.writeLong(instance.getAdvancingCount());
	}

	/**
	 * Version 1 data has no mode, so it gets 1; base fields are not restored and validate is not
	 * run here.
	 */
	public Tournament readObject(ControlAwareReader target, int actual) {
		var entry = new Tournament();

		if (actual >= 2) {
			entry.setMode(target.readByte());
		}
		else {
			entry.setMode((byte) 1);
		}

		entry.setGameSize(target.readLong());
		entry.setAdvancingCount(target.readLong());

		return entry;
	}

	public int getVersion() {
		return 2;
	}
}
