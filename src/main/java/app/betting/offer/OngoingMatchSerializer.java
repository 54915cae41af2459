/*
 * An ongoing match has no fields of its own, so nothing is written and reading returns a fresh
 * instance; only the 'I' code from MatchCompetitionSerializer identifies it.
 */
package app.betting.offer;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class OngoingMatchSerializer extends AbstractSerializer <OngoingMatch> {
	public void writeObject(TaggedDataWriter source, OngoingMatch instance) {
	}

	public OngoingMatch readObject(ControlAwareReader target, int actual) {
		return new OngoingMatch();
	}

	public int getVersion() {
		return 1;
	}
}
