/*
 * Stores a team competition kind as its one-character code, and on read maps 'T' and 'G' back to
 * the shared Tournament and League kinds.
 */
package app.betting.offer;

import app.betting.offer.TeamCompetition.CompetitionKind;
import app.betting.offer.TeamCompetition.UnknownCompetition;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.logging.Logs;

public final class CompetitionKindSerializer extends AbstractSerializer <CompetitionKind> {
	public void writeObject(TaggedDataWriter source, CompetitionKind instance) {
		source.writeChar(instance.getVersion());
	}

	public CompetitionKind readObject(ControlAwareReader target, int actual) {
		char code = target.readChar();

		switch (code) {
		case 'T':
			return Tournament.kind;
		case 'G':
			return League.kind;
		}

		// Any other code, 'U' included, logs a warning and yields the shared unknown kind instead
		// of failing; that kind compares equal by its code 'U'.
		Logs.warn( "Version not up-do-date; using dummy for " + code );

		return UnknownCompetition.kind;
	}

	public int getVersion() {
		return 1;
	}
}
