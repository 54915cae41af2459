/*
 * Writes a competition kind as a one-character tag, 'm' for a match kind and 'c' for a team
 * competition kind, followed by that subtype's own serializer output. Reading switches on the tag
 * to pick the same serializer back.
 */
package app.betting.offer;

import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

final class EntryRefSerializer extends AbstractSerializer<Competition.Kind>
{
	@Override
	public void writeObject(TaggedDataWriter w, Competition.Kind v)
	{
		if (v instanceof MatchCompetition.MatchKind) {
			w.writeChar('m');
			MatchCompetition.MatchKind.serializer.writeValue(w, (MatchCompetition.MatchKind) v);
		} else if (v instanceof TeamCompetition.CompetitionKind) {
			w.writeChar('c');
			TeamCompetition.CompetitionKind.serializer.writeValue(w, (TeamCompetition.CompetitionKind) v);
		} else {
			// Any other Competition.Kind subtype is refused, so a new subtype needs its own tag in
			// both writeObject and readObject.
			throw new RuntimeWrapperException("Class not serializable: " + v);
		}
	}

	@Override
	public Competition.Kind readObject(ControlAwareReader r, int rv)
	{
		char type = r.readChar();
		switch (type) {
			case 'm':
				return MatchCompetition.MatchKind.serializer.readValue(r);
			case 'c':
				return TeamCompetition.CompetitionKind.serializer.readValue(r);
			default:
				throw new RuntimeWrapperException("Class not implemented: " + type);
		}
	}

	/**
	 * @return the serializer revision
	 */
	public int getVersion()
	{
		return 1;
	}
}
