/*
 * Saves and loads a CaptureTheFlagVictory as four positional values: tile position, required
 * turns, owner id and start turn. Both directions go through the victory's static accessors. The
 * objects it reads have no game attached.
 */
package app.game.ranking;

import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import game.map.hex.HexCoordinate;

public final class CaptureTheFlagSerializer extends NullableCodec<CaptureTheFlagVictory, World> {

	@Override
	public void writeValue(TaggedDataWriter s, World game, CaptureTheFlagVictory value) {
		// readValue consumes the same four values in this same order, so reordering or adding a
		// value on one side only misaligns every value read after it.
		HexCoordinate.SERIALIZER.writeValue(s, CaptureTheFlagVictory.getPosition(value));
		s.writeLong(CaptureTheFlagVictory.getTurns(value));
		Count.CODEC.writeValue(s, CaptureTheFlagVictory.getOwner(value));
		s.writeLong(CaptureTheFlagVictory.getStartTurn(value));
	}

	@Override
	public CaptureTheFlagVictory readValue(ControlAwareReader s, World game, int version) {
		// The value is built with the no-arg constructor and filled through the static setters;
		// setGame is not called here, so owner and startTurn keep the stored values.
		CaptureTheFlagVictory value = new CaptureTheFlagVictory();
		CaptureTheFlagVictory.setPosition(value, HexCoordinate.SERIALIZER.readValue(s));
		CaptureTheFlagVictory.setTurns(value, s.readLong());
		CaptureTheFlagVictory.setOwner(value, Count.CODEC.readValue(s));
		CaptureTheFlagVictory.setStartTurn(value, s.readLong());
		return value;
	}

	@Override
	public int getFieldNumber() {
		return 1;
	}

}
