/*
 * Writes the three flags, then the revision-2 limits after marker 2, then clanOnly after marker 3,
 * and closes with marker 1. readObject reads the limits only for rv >= 2 and clanOnly only for rv
 * >= 3. Otherwise it fills in nulls and true, the same defaults as Requirements.create.
 */
package app.betting.offer;

import app.format.number.IntFixed;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * version     | description
 * ------------+-------------
 * 0, 1        | ratingFlag + playersFlag + clanFlag
 * 2           | + minRating + maxRating + minPlayers + maxPlayers + clanLimit
 * 3           | + clanOnly
 */
final class RequirementsSerializer extends AbstractSerializer<Requirements>
{
	@Override
	public void writeObject(TaggedDataWriter w, Requirements v)
	{
		w.writeBoolean(v.getRatingFlag());
		w.writeBoolean(v.getPlayersFlag());
		w.writeBoolean(v.getClanFlag());

		w.writeAltCompactInt(2);
		// Ratings go through IntFixed.codec3 and the player and clan counts through
		// writeNullableLong, so unset limits round-trip as null.
		IntFixed.codec3.writeValue(w, v.getMinRating());
		IntFixed.codec3.writeValue(w, v.getMaxRating());
		w.writeNullableLong(v.getMinPlayers());
		w.writeNullableLong(v.getMaxPlayers());
		w.writeNullableLong(v.getClanLimit());

		w.writeAltCompactInt(3);
		w.writeBoolean(v.getClanOnly());

		w.writeAltCompactInt(1);
	}

	@Override
	public Requirements readObject(ControlAwareReader r, int rv)
	{
		Requirements v = new Requirements();

		v.setRatingFlag(r.readBoolean());
		v.setPlayersFlag(r.readBoolean());
		v.setClanFlag(r.readBoolean());

		if (rv >= 2) {
			v.setMinRating(IntFixed.codec3.readValue(r));
			v.setMaxRating(IntFixed.codec3.readValue(r));
			v.setMinPlayers(r.readNullableLong());
			v.setMaxPlayers(r.readNullableLong());
			v.setClanLimit(r.readNullableLong());
		}
		else {
			v.setMinRating(null);
			v.setMaxRating(null);
			v.setMinPlayers(null);
			v.setMaxPlayers(null);
			v.setClanLimit(null);
		}

		if (rv >= 3) {
			v.setClanOnly(r.readBoolean());
		}
		else {
			v.setClanOnly(true);
		}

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
