/*
 * Stores a match kind as its character code and returns the shared Match.kind or OngoingMatch.kind
 * on read, so read kinds are the same instances those classes hold.
 */
package app.betting.offer;

import app.betting.offer.MatchCompetition.MatchKind;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MatchKindSerializer extends AbstractSerializer <MatchKind> {
	public void writeObject(TaggedDataWriter source, MatchKind instance) {
		source.writeChar(instance.getVersion());
	}

	public MatchKind readObject(ControlAwareReader target, int actual) {
		char code = target.readChar();

		switch (code) {
		case 'M':
			return Match.kind;
		case 'I':
			return OngoingMatch.kind;
		}

		// Any other code throws instead of yielding a placeholder kind.
		throw new RuntimeWrapperException("Class not implemented: " + code);
	}

	public int getVersion() {
		return 1;
	}
}
