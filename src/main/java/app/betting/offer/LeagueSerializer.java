/*
 * Writes and reads the four league settings in a fixed order: two booleans, then two longs.
 */
package app.betting.offer;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LeagueSerializer extends AbstractSerializer <League> {
	public void writeObject(TaggedDataWriter source, League instance) {
		source.writeBoolean(instance.isSequential());
		source.writeBoolean(instance.isDoubleRound());
		source.writeLong(instance.getGamesPerRound());
		source.writeLong(instance.getRoundsPerGame());
	}

	/**
	 * Builds the league through the no-argument constructor without reset or validate, so only
	 * these four fields are restored here; player count, team size and the other base fields keep
	 * their defaults.
	 */
	public League readObject(ControlAwareReader target, int actual) {
		var entry = new League();

		entry.setSequential(target.readBoolean());
		entry.setDoubleRound(target.readBoolean());
		entry.setGamesPerRound(target.readLong());
		entry.setRoundsPerGame(target.readLong());

		return entry;
	}

	public int getVersion() {
		return 1;
	}
}
