/*
 * Encodes an EntityPlacement as its EntityId through that class's serializer, then rank and score
 * as ints; readObject consumes the same three values in the same order and ignores the version
 * argument, and getVersion reports 1.
 */
package app.estate.codec;

import app.io.buffer.TaggedDataWriter;
import app.io.buffer.ControlAwareReader;
import app.loader2.AbstractSerializer;

public final class EntityPlacementSerializer extends AbstractSerializer<EntityId.EntityPlacement> {

	@Override
	public void writeObject(TaggedDataWriter e, EntityId.EntityPlacement value) {
		EntityId.serializer.writeValue(e, value.getEntityId());
		e.writeInt(value.getRank());
		e.writeInt(value.getScore());
	}

	@Override
	public EntityId.EntityPlacement readObject(ControlAwareReader d, int version) {
		EntityId.EntityPlacement result = new EntityId.EntityPlacement();
		result.entityId = EntityId.serializer.readValue(d);
		result.rank = d.readInt();
		result.score = d.readInt();
		return result;
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
