/*
 * Writes an EntityOrders as a primary Picture, order and slot, a secondary Picture, row and
 * column, and then a level. The reader branches on objectVersion against the current version 3.
 */
package app.estate.codec;

import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ProgressCodec extends AbstractSerializer<EntityId.EntityOrders>
{
	@Override
	public void writeObject(TaggedDataWriter out, EntityId.EntityOrders fow)
	{
		Picture.FACTORY.writeValue(out, fow.primary);
		out.writeAltCompactInt(3);
		out.writeInt(fow.order);
		out.writeInt(fow.slot);
		out.writeAltCompactInt(1);
		Picture.FACTORY.writeValue(out, fow.secondary);
		out.writeAltCompactInt(3);
		out.writeInt(fow.row);
		out.writeInt(fow.column);
		out.writeAltCompactInt(2);
		out.writeInt(fow.level);
		out.writeAltCompactInt(1);
	}

	@Override
	public EntityId.EntityOrders readObject(ControlAwareReader in, int objectVersion)
	{
		EntityId.EntityOrders fow = new EntityId.EntityOrders();

		fow.setPrimary(Picture.FACTORY.readValue(in));
		// Streams older than version 3 have no order, slot, row or column, so these default to 0.
		if (objectVersion >= 3)
		{
			fow.setOrder(in.readInt());
			fow.setSlot(in.readInt());
		}
		else
		{
			fow.setOrder(0);
			fow.setSlot(0);
		}

		fow.setSecondary(Picture.FACTORY.readValue(in));

		if (objectVersion >= 3)
		{
			fow.setRow(in.readInt());
			fow.setColumn(in.readInt());
		}
		else
		{
			fow.setRow(0);
			fow.setColumn(0);
		}

		// Level exists from version 2 on; older data gets -1.
		if (objectVersion >= 2)
		{
			fow.setLevel(in.readInt());
		}
		else
		{
			fow.setLevel(-1);
		}
		return fow;
	}

	@Override
	public int getVersion()
	{
		return 3;
	}
}
