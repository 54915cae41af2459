package app.model.codec;

import app.id.Count;
import app.loader2.NullableCodec;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.game.save.World;

/**
 * Serializes the position component: the tile coordinates, then the host reference.
 */
public final class PositionCodec extends NullableCodec<PositionComponent, World>
{
	@Override public void writeValue(TaggedDataWriter d, World e, PositionComponent c)
	{
		
		// A presence flag precedes the coordinates, so an unplaced component writes one boolean
		// and no ints.
		if (c.tile == null) d.writeBoolean(false);
		else { d.writeBoolean(true); d.writeInt(c.tile.getCoordinate().getX()); d.writeInt(c.tile.getCoordinate().getY()); }
		
		Count l = (c.host == null) ? null : c.host.getId();
		Count.SERIALIZER.write(d, l);
	}
	
	@Override public PositionComponent readValue(ControlAwareReader d, World e, int fieldVersion)
	{
		PositionComponent c = new PositionComponent();
		// Reads x then y, the same order write emits them; the tile is looked up on the current
		// board.
		if (d.readBoolean()) c.tile = e.getBoard().getTile(d.readInt(), d.readInt());
		
		Count l = Count.SERIALIZER.read(d);
		// The host is resolved by id, so it must already be known to the world when this component
		// is read.
		c.host = (l == null) ? null : e.getElement(l);
		
		return c;
	}
	
	@Override public int getFieldNumber() { return 1; }
	
}
