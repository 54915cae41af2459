/*
 * Serializes a competition as a type tag plus the subtype's own data, then shared fields: player
 * count, team count, team size, start and init times, flags and five empty placeholders. Fields
 * added in later revisions sit between marker values written with writeAltCompactInt. readObject
 * reads those fields only when the stored revision is high enough, otherwise deriving or
 * defaulting them. The read order must mirror the write order exactly, placeholders included.
 */
package app.betting.offer;

import app.clock.sync.DateFormatter;
import app.format.number.IntFixed;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * version     | description
 * ------------+-------------
 * 0, 1        | base fields
 * 2           | + boolean(autoEnd)
 * 3           | + Nullable(teamSize)
 */
final class EntrySerializer extends AbstractSerializer<Competition>
{
	@Override
	public void writeObject(TaggedDataWriter w, Competition v)
	{
		if (v instanceof MatchCompetition) {
			w.writeChar('m');
			MatchCompetition.serializer.writeValue(w, (MatchCompetition) v);
		} else if (v instanceof TeamCompetition) {
			w.writeChar('c');
			TeamCompetition.serializer.writeValue(w, (TeamCompetition) v);
		} else {
			throw new RuntimeWrapperException("Class not serializable: " + v);
		}

		w.writeLong(v.getPlayerCount());
		{
			Long teamSize;
			// A non-match competition stores its team count, a match with a team size counts as
			// one team, and any other match writes null.
			if (v.getKind().isNotMatch()) {
				teamSize = ((TeamCompetition) v).getTeamCount();
			}
			else if (v.hasTeamSize()) {
				teamSize = 1l;
			} else {
				teamSize = null;
			}

			w.writeNullableLong(teamSize);
		}

		// Revision 3:
		w.writeAltCompactInt(3);
		w.writeNullableLong(v.getTeamSize());
		w.writeAltCompactInt(1);

		DateFormatter.SERIALIZER.writeValue(w, v.getStartTime());
		w.writeNullableLong(v.getInitTime());
		w.writeBoolean(v.isKillAuto());
		w.writeBoolean(v.isOpen());

		// Revision 2:
		w.writeAltCompactInt(2);
		w.writeBoolean(v.isAutoEnd());
		w.writeAltCompactInt(1);

		// Always written as empty placeholders
		IntFixed.codec3.writeValue(w, null);
		IntFixed.codec3.writeValue(w, null);
		w.writeNullableLong(null);
		w.writeNullableLong(null);
		w.writeNullableLong(null);
	}

	@Override
	public Competition readObject(ControlAwareReader r, int rv)
	{
		Competition v;

		char type = r.readChar();
		switch (type) {
			case 'm':
				v = MatchCompetition.serializer.readValue(r);
				break;
			case 'c':
				v = TeamCompetition.serializer.readValue(r);
				break;
			default:
				throw new RuntimeWrapperException("Class not implemented: " + type);
		}

		Competition.setPlayerCount(v, r.readLong());
		final Long teamCount = r.readNullableLong();

		// Revision 3:
		if (rv >= 3) {
			Competition.setTeamSize(v, r.readNullableLong());
		} else {
			// Data older than revision 3 has no team size, so it is derived as player count
			// divided by team count. For example, 12 players and 3 teams give 4, integer division
			// drops any remainder, and a null count leaves team size null.
			Competition.setTeamSize(v, (teamCount == null) ?
				null :
				(v.getPlayerCount() / teamCount));
		}

		v.setStartTime(DateFormatter.SERIALIZER.readValue(r));
		v.setInitTime(r.readNullableLong());
		v.setKillAuto(r.readBoolean());
		v.setOpen(r.readBoolean());

		// Revision 2:
		if (rv >= 2) {
			v.setAutoEnd(r.readBoolean());
		} else {
			// Data written before revision 2 has no auto-end flag, so it defaults to false.
			v.setAutoEnd(false);
		}

		// Placeholders are read and discarded
		IntFixed.codec3.readValue(r);
		IntFixed.codec3.readValue(r);
		r.readNullableLong();
		r.readNullableLong();
		r.readNullableLong();

		return v;
	}

	/**
	 * @return current serializer revision
	 */
	public int getVersion()
	{
		return 3;
	}
}
