/*
 * Writes a match competition as 'M' or 'I' followed by the body from the Match or OngoingMatch
 * serializer, and reads it back by dispatching on that code.
 */
package app.betting.offer;

import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MatchCompetitionSerializer extends AbstractSerializer <MatchCompetition> {
	public void writeObject(TaggedDataWriter source, MatchCompetition instance) {
		if (instance instanceof Match) {
			source.writeChar('M');
			Match.serializer.writeValue(source, (Match) instance);
			return;
		}
		if (instance instanceof OngoingMatch) {
			source.writeChar('I');
			OngoingMatch.serializer.writeValue(source, (OngoingMatch) instance);
			return;
		}

		// Any other subclass cannot be written.
		throw new RuntimeWrapperException("Class not serializable: " + instance);
	}

	public MatchCompetition readObject(ControlAwareReader target, int actual) {
		char code = target.readChar();

		switch (code) {
		case 'M':
			return Match.serializer.readValue( target );
		case 'I':
			return OngoingMatch.serializer.readValue( target );
		}

		// Unlike the team competition serializer, an unknown code here throws instead of being
		// replaced by a placeholder.
		throw new RuntimeWrapperException("Class not implemented: " + code);
	}

	public int getVersion() {
		return 1;
	}
}
