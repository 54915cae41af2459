/*
 * Stores a match's latest join turn, tagged with layout version 2.
 */
package app.betting.offer;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MatchSerializer extends AbstractSerializer <Match> {
	public void writeObject(TaggedDataWriter source, Match instance) {
		source.writeAltCompactInt(2);
		source.writeLong(instance.getLatestJoinTurn());
		source.writeAltCompactInt(1);
	}

	/**
	 * Data older than version 2 has no join turn and gets Long.MAX_VALUE, which isUnlimited reads
	 * as no limit.
	 */
	public Match readObject(ControlAwareReader target, int actual) {
		var entry = new Match();

		if (actual >= 2) {
			entry.setLatestJoinTurn(target.readLong());
		}
		else {
			entry.setLatestJoinTurn(Long.MAX_VALUE);
		}

		return entry;
	}

	public int getVersion() {
		return 2;
	}
}
