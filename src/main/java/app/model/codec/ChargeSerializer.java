/*
 * Writes and reads a Tile as a fixed run of fields: the occupant's position, the stack size and
 * the active flag, then a version marker, ten flags and the distance. readValue must read fields
 * in exactly the order writeValue writes them. It rebuilds the occupant by looking the saved
 * position up in the World it is given.
 */
package app.model.codec;

import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.game.core.logic.world.save.model.codec.Tile;

public final class ChargeSerializer extends NullableCodec<Tile, World> {
	@Override
	public void writeValue(final TaggedDataWriter archive, final World cache, final Tile target) {
		// A tile with no occupant writes a null position, and readValue turns that null back into
		// no occupant without asking the World.
		final Count position = Tile.getOccupant(target) != null ? Tile.getOccupant(target).getPositionValue() : null;
		Count.serializer.writeValue(archive, position);
		archive.writeInt(Tile.getStackSize(target));
		archive.writeBoolean(Tile.isActive(target));
		// The flags and the beacon distance appear from version 2 on.
		archive.writeAltCompactInt(2);
		archive.writeBoolean(target.locked);
		archive.writeBoolean(target.full);
		archive.writeBoolean(target.beacon);
		archive.writeBoolean(target.aggressive);
		archive.writeBoolean(target.doubled);
		archive.writeBoolean(target.flagged);
		archive.writeBoolean(target.territorial);
		archive.writeBoolean(target.neutral);
		// The last two flags sit on nested objects of the tile, so target.permissions and
		// target.status must be non-null when writing, and a new Tile must create them before
		// reading.
		archive.writeBoolean(target.permissions.transit);
		archive.writeBoolean(target.status.open);
		archive.writeInt(target.getDistance());
	}

	@Override
	public Tile readValue(final ControlAwareReader binarySegment, final World cache, final int version) {
		final Tile target = new Tile();
		final Count trackingID_ = Count.serializer.readValue(binarySegment);
		Tile.setOccupant(target, trackingID_ != null ? cache.getActorFor(trackingID_) : null);
		Tile.setStackSize(target, binarySegment.readInt());
		Tile.setActive(target, binarySegment.readBoolean());
		// Data from before version 2 keeps the flags off and the distance unset.
		if (version >= 2) {
			target.locked = binarySegment.readBoolean();
			target.full = binarySegment.readBoolean();
			target.beacon = binarySegment.readBoolean();
			target.aggressive = binarySegment.readBoolean();
			target.doubled = binarySegment.readBoolean();
			target.flagged = binarySegment.readBoolean();
			target.territorial = binarySegment.readBoolean();
			target.neutral = binarySegment.readBoolean();
			target.permissions.transit = binarySegment.readBoolean();
			target.status.open = binarySegment.readBoolean();
			// The distance is written through getDistance but restored straight into the field.
			target.distance = binarySegment.readInt();
		}
		return target;
	}

	@Override
	public int getFieldNumber() {
		// Equals the highest marker writeValue emits, 2.
		return 2;
	}
}
