/*
 * Writes a team competition as a one-character type code followed by that subclass's own
 * serializer output, and reads it back by dispatching on the code. An unknown competition carries
 * only its code, with no body.
 */
package app.betting.offer;

import app.betting.offer.TeamCompetition.UnknownCompetition;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.logging.Logs;

public final class CompetitionSerializer extends AbstractSerializer <TeamCompetition> {
	public void writeObject(TaggedDataWriter source, TeamCompetition instance) {
		if (instance instanceof Tournament) {
			source.writeChar('T');
			Tournament.serializer.writeValue(source, (Tournament) instance);
			return;
		}

		if (instance instanceof League) {
			source.writeChar('G');
			League.serializer.writeValue(source, (League) instance);
			return;
		}

		if (instance instanceof UnknownCompetition) {
			source.writeChar('U');
			return;
		}

		// Any other subclass has no code and stops the write.
		throw new RuntimeWrapperException("Class not serializable: " + instance);
	}

	/**
	 * Codes other than 'T' and 'G', including the 'U' written for unknown competitions, log a
	 * warning and return a new UnknownCompetition instead of failing; nothing past the code is
	 * read.
	 */
	public TeamCompetition readObject(ControlAwareReader target, int actual) {
		char code = target.readChar();

		switch (code) {
		case 'T':
			return Tournament.serializer.readValue( target );
		case 'G':
			return League.serializer.readValue( target );
		}

		Logs.warn( "Version not up-do-date; using dummy for " + code );

		return new UnknownCompetition();
	}

	public int getVersion() {
		return 1;
	}
}
