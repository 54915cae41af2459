/*
 * Writes and reads a tile detector. The range and the air and surface flags are written every
 * time, then the submerged flag after marker 2 and the ready flag after marker 3. readValue reads
 * each later field only when the version it is given is high enough, so older data decodes with
 * those flags false.
 */
package app.model.codec;

import app.brush.shape.ScenarioProvider;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.game.core.logic.world.save.model.codec.Tile;

public final class ParamSerializer extends NullableCodec<Tile.Detector, ScenarioProvider> {
	@Override
	public void writeValue(final TaggedDataWriter archive, final ScenarioProvider cache, final Tile.Detector target) {
		archive.writeInt(Tile.Detector.getRange(target));
		archive.writeBoolean(Tile.Detector.isDetectsAir(target));
		archive.writeBoolean(Tile.Detector.isDetectsSurface(target));
		archive.writeAltCompactInt(2);
		archive.writeBoolean(Tile.Detector.isDetectsSubmerged(target));
		// The ready flag appears from version 3 on.
		archive.writeAltCompactInt(3);
		archive.writeBoolean(target.isReady());
		archive.writeAltCompactInt(1);
	}

	@Override
	public Tile.Detector readValue(final ControlAwareReader binarySegment, final ScenarioProvider cache, final int version) {
		final Tile.Detector target = new Tile.Detector();
		Tile.Detector.setRange(target, binarySegment.readInt());
		Tile.Detector.setDetectsAir(target, binarySegment.readBoolean());
		Tile.Detector.setDetectsSurface(target, binarySegment.readBoolean());
		// Before version 2 the submerged flag is set to false explicitly, while ready below is
		// left at its default.
		if(version >= 2) {
			Tile.Detector.setDetectsSubmerged(target, binarySegment.readBoolean());
		} else {
			Tile.Detector.setDetectsSubmerged(target, false);
		}
		// Data from before version 3 has no ready flag, so it stays false.
		if(version >= 3) {
			target.ready = binarySegment.readBoolean();
		}
		return target;
	}

	@Override
	public int getFieldNumber() {
		// Equals the highest field marker written before the ready flag.
		return 3;
	}

}
