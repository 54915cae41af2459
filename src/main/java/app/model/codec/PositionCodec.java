/*
 * Writes and reads a PositionComponent: an optional tile stored as its coordinates, the host's id,
 * and from version 2 eleven flags. Reading turns the coordinates and id back into objects through
 * the World's board and elements, so those must already exist in the World when positions are
 * read.
 */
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
		
		// A null tile writes a single false; otherwise true is followed by the x and y
		// coordinates.
		if (c.tile == null) d.writeBoolean(false);
		else { d.writeBoolean(true); d.writeInt(c.tile.getCoordinate().getX()); d.writeInt(c.tile.getCoordinate().getY()); }
		
		// The host is saved by id, not by value. A null host writes a null id, which readValue
		// maps back to no host.
		Count l = (c.host == null) ? null : c.host.getId();
		Count.SERIALIZER.write(d, l);
		
		// The position's flags follow from version 2 on.
		d.writeTag(2);
		d.writeBoolean(c.ready);
		d.writeBoolean(c.movable);
		d.writeBoolean(c.plan.silent);
		d.writeBoolean(c.attachment.onEdge);
		d.writeBoolean(c.attachment.centered);
		d.writeBoolean(c.border);
		d.writeBoolean(c.borderTile.text);
		d.writeBoolean(c.borderTile.capturable);
		d.writeBoolean(c.status.active);
		d.writeBoolean(c.status.finished);
		d.writeBoolean(c.status.cancelled);
	}
	
	@Override public PositionComponent readValue(ControlAwareReader d, World e, int fieldVersion)
	{
		PositionComponent c = new PositionComponent();
		// Java evaluates arguments left to right, so the first int read is x and the second is y,
		// matching the write order.
		if (d.readBoolean()) c.tile = e.getBoard().getTile(d.readInt(), d.readInt());
		
		Count l = Count.SERIALIZER.read(d);
		c.host = (l == null) ? null : e.getElement(l);
		
		// Data written before version 2 keeps the flags off (the status active).
		if (fieldVersion >= 2)
		{
			c.ready = d.readBoolean();
			c.movable = d.readBoolean();
			c.plan.silent = d.readBoolean();
			c.attachment.onEdge = d.readBoolean();
			c.attachment.centered = d.readBoolean();
			c.border = d.readBoolean();
			c.borderTile.text = d.readBoolean();
			c.borderTile.capturable = d.readBoolean();
			// Status.active starts true, so only version 2 data can turn it off.
			c.status.active = d.readBoolean();
			c.status.finished = d.readBoolean();
			c.status.cancelled = d.readBoolean();
		}
		
		return c;
	}
	
	@Override public int getFieldNumber() { return 2; }
	
}
