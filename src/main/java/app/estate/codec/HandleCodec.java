/*
 * Stores an EntityId as its Count id alone and rebuilds it by assigning the read id to a fresh
 * EntityId.
 */
package app.estate.codec;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class HandleCodec extends AbstractSerializer<EntityId>
{
	@Override
	public void writeObject(TaggedDataWriter out, EntityId value)
	{
		Count.serializer.writeValue(out, value.getId());
	}

	@Override
	public EntityId readObject(ControlAwareReader in, int objectVersion)
	{
		EntityId val = new EntityId();

		val.assignId(Count.serializer.readValue(in));

		return val;
	}

	@Override
	public int getVersion()
	{
		return 1;
	}
}
